package com.cisco.jtapi.extensions;

import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.CallControlAddress;

/**
 * This interface adds the Cisco extensions to the normal JTAPI Address interface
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
}
