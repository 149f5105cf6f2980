package com.cisco.jtapi.extensions;

import javax.telephony.Connection;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.callcontrol.CallControlConnection;

/**
 * This interface adds the extensions to the javax.telephony Connection interface
 */
public interface CiscoConnection extends CallControlConnection, CiscoObjectContainer {

    /** Returns the presentation indicator of the address of this connection.
     * @return true if the address may be shown
     */
    public boolean getAddressPI();

    /** Returns the reason this connection was created.
     * @return the reason
     */
    public int getReason();

    /**
     * Redirects this connection to another destination.
     * @param forwardDestination the destination address
     * @param conditions 1 when the redirect applies only if the destination is busy
     */
    public Connection redirect(String forwardDestination, int conditions)
	throws InvalidStateException, InvalidPartyException, MethodNotSupportedException,
	PrivilegeViolationException, ResourceUnavailableException;

    /**
     * Redirects this connection using the given calling search space.
     * @param callingSearchSpace one of the search spaces of CiscoRouteSession
     */
    public Connection redirect(String forwardDestination, int conditions, int callingSearchSpace)
	throws InvalidStateException, InvalidPartyException, MethodNotSupportedException,
	PrivilegeViolationException, ResourceUnavailableException;

    /**
     * Redirects this connection using the given calling search space and called address option.
     */
    public Connection redirect(String forwardDestination, int conditions, int callingSearchSpace,
			       int calledAddressOption)
	throws InvalidStateException, InvalidPartyException, MethodNotSupportedException,
	PrivilegeViolationException, ResourceUnavailableException;

    /**
     * Redirects this connection, presenting the given calling party number.
     */
    public Connection redirect(String forwardDestination, int conditions, int callingSearchSpace,
			       String cgpn)
	throws InvalidStateException, InvalidPartyException, MethodNotSupportedException,
	PrivilegeViolationException, ResourceUnavailableException;

    /**
     * Redirects this connection using the given calling search space.
     * @param busyFlag true when the redirect applies only if the destination is busy
     */
    public Connection redirect(String forwardDestination, boolean busyFlag, int callingSearchSpace)
	throws InvalidStateException, InvalidPartyException, MethodNotSupportedException,
	PrivilegeViolationException, ResourceUnavailableException;

    /**
     * Redirects this connection with a redirect reason and a calling party number.
     */
    public Connection redirect(String forwardDestination, boolean busyFlag, int callingSearchSpace,
			       int calledAddressOption, int redirectReason, String cgpn)
	throws InvalidStateException, InvalidPartyException, MethodNotSupportedException,
	PrivilegeViolationException, ResourceUnavailableException;

    /**
     * Redirects this connection with the facility (input option) and client matter codes.
     */
    public Connection redirect(String forwardDestination, int conditions, int callingSearchSpace,
			       int calledAddressOption, String cgpn, String inputOption,
			       String cmcCode)
	throws InvalidStateException, InvalidPartyException, MethodNotSupportedException,
	PrivilegeViolationException, ResourceUnavailableException;

    /**
     * Redirects this connection, also setting the called party and the modified calling party
     * option.
     */
    public Connection redirect(String forwardDestination, boolean busyFlag, int callingSearchSpace,
			       int calledAddressOption, int redirectReason, String cgpn,
			       String calledParty, int modifiedCallingPartyOption)
	throws InvalidStateException, InvalidPartyException, MethodNotSupportedException,
	PrivilegeViolationException, ResourceUnavailableException;

    /**
     * Redirects this connection with the facility and client matter codes and a timeout period.
     */
    public Connection redirect(String forwardDestination, int conditions, int callingSearchSpace,
			       int calledAddressOption, String cgpn, String inputOption,
			       String cmcCode, int timeoutPeriod)
	throws InvalidStateException, InvalidPartyException, MethodNotSupportedException,
	PrivilegeViolationException, ResourceUnavailableException;

    /**
     * Redirects this connection with every option.
     */
    public Connection redirect(String forwardDestination, boolean busyFlag, int callingSearchSpace,
			       int calledAddressOption, int redirectReason, String cgpn,
			       String calledParty, int modifiedCallingPartyOption,
			       String inputOption, String cmcCode, int timeoutPeriod)
	throws InvalidStateException, InvalidPartyException, MethodNotSupportedException,
	PrivilegeViolationException, ResourceUnavailableException;
}
