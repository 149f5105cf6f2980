package com.cisco.jtapi.extensions;

import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.CallControlAddress;

/**
 * This interface adds the extensions to the javax.telephony Address interface
 */
public interface CiscoAddress extends CallControlAddress, CiscoObjectContainer {

    /** Returns the partition of this address.
     * @return the partition name
     */
    public String getPartition();

    /**
     * Sets the auto accept status of this address on the given terminal.
     * @param status the auto accept status
     * @param terminal the terminal of this address
     * @exception InvalidStateException if the address or the provider is not in service
     * @exception MethodNotSupportedException if the address does not support auto accept
     */
    public void setAutoAcceptStatus(int status, Terminal terminal)
	throws PlatformException, InvalidStateException, MethodNotSupportedException;

    /**
     * Gets the auto accept status of this address on the given terminal.
     * @param terminal the terminal of this address
     * @return the auto accept status
     * @exception InvalidStateException if the address or the provider is not in service
     * @exception MethodNotSupportedException if the address does not support auto accept
     */
    public int getAutoAcceptStatus(Terminal terminal)
	throws PlatformException, InvalidStateException, MethodNotSupportedException;

    /**
     * Gets the recording configuration of this address on the given terminal.
     * @param terminal the terminal of this address
     * @return the recording configuration
     * @exception InvalidStateException if the address or the provider is not in service
     * @exception MethodNotSupportedException if the address does not support recording
     */
    public int getRecordingConfig(Terminal terminal)
	throws PlatformException, InvalidStateException, MethodNotSupportedException;

    /**
     * Sets the ringer of this address on each terminal where it is in service.
     * @param ringerStatus the ringer setting
     * @exception InvalidArgumentException if the server does not know the setting
     */
    public void setRingerStatus(int ringerStatus)
	throws MethodNotSupportedException, InvalidStateException, InvalidArgumentException;

    /**
     * Sets the message waiting lamp of the address named, with the counts of its messages: for
     * voice, video, fax and back office each whether there are any, how many and how many of
     * them have high priority.
     * @param destination the address whose lamp is set
     * @exception InvalidStateException if the address is not in service, or the server refuses
     * the destination or a count
     */
    public void setMessageSummary(String destination, boolean messageWaiting, boolean announcement,
	int voiceCount, int voiceHighPriorityCount, boolean videoWaiting, int videoCount, int videoHighPriorityCount,
	boolean faxWaiting, int faxCount, int faxHighPriorityCount, boolean backOfficeWaiting, int backOfficeCount,
	int backOfficeHighPriorityCount)
	throws MethodNotSupportedException, InvalidStateException, PrivilegeViolationException;

    /**
     * Gets the counts of calls of this address on the given terminal.
     * @param terminal the terminal of this address
     * @return the counts, or null when the address is not on the terminal
     */
    public CiscoAddressCallInfo getAddressCallInfo(Terminal terminal);

    /**
     * Gets a copy of the filter of this address's extension events.
     * @return the filter
     */
    public CiscoAddrEvFilter getFilter();

    /**
     * Sets the filter of this address's extension events.
     * @param filter the filter, as got from getFilter and changed
     */
    public void setFilter(CiscoAddrEvFilter filter);
}
