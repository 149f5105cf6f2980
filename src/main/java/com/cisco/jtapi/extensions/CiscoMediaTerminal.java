package com.cisco.jtapi.extensions;

import java.net.InetAddress;

import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.PrivilegeViolationException;

/**
 * A terminal whose media the application terminates itself (a CTI port).
 */
public interface CiscoMediaTerminal extends CiscoTerminal {

    /**
     * Capabilities list the codecs offered, e.g. a CiscoG711MediaCapability; failure raises
     * CiscoRegistrationException.
     */
    void register(InetAddress address, int port, CiscoMediaCapability[] capabilities, int registrationType,
            int[] algorithmIds, InetAddress ipv6Address, int registrationMode) throws CiscoRegistrationException;

    /**
     * Reverses register; failure raises CiscoUnregistrationException.
     */
    void unregister() throws CiscoUnregistrationException;

    /** The address the terminal, registered without one, receives the media of the handle's call on. */
    void setRTPParams(CiscoRTPHandle handle, CiscoRTPParams params) throws InvalidStateException,
            InvalidArgumentException, PrivilegeViolationException;
}
