/*
 * Extends the standard call-control call with a slot for one application object and two forms of
 * startMonitor, each returning an array of connections.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlCall;

/**
 * This interface adds the extensions to the javax.telephony Call interface
 */
public interface CiscoCall extends CallControlCall, CiscoObjectContainer {

    /**
     * This form names the target through a terminal connection the application already holds, plus
     * an options value and a trigger event.
     */
    public Connection[] startMonitor(Terminal source, Address dirnum, TerminalConnection con, int options,
            int triggerEvent) throws ResourceUnavailableException, PrivilegeViolationException,
            InvalidPartyException, InvalidArgumentException, InvalidStateException, MethodNotSupportedException;

    /**
     * This form names the target by call ID, directory number and terminal name instead of by
     * object, plus mode and feature codes.
     */
    public Connection[] startMonitor(Terminal source, Address dirnum, int targetCallId, String targetDN,
            String targetTerminal, int mode, int feature) throws ResourceUnavailableException,
            PrivilegeViolationException, InvalidPartyException, InvalidArgumentException, InvalidStateException,
            MethodNotSupportedException;
}
