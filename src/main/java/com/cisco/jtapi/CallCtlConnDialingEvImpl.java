/*
 * Call control connection event for the dialing state. Besides the arguments that every connection
 * event hands to its base, it keeps the digits dialed so far and returns them from getDigits.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;

/**
 * Implementation of CallCtlConnDialingEv; also carries the digits dialed so far.
 */
public final class CallCtlConnDialingEvImpl extends CallCtlConnEvImpl {
    /**
     * Stored as given with no check, so it may be null or empty.
     */
    String digits;

    CallCtlConnDialingEvImpl(Connection c, int cause, int metaCode, Address callingAddress, Terminal callingTerminal,
            Address calledAddress, Address lastRedirectedAddress, String digits, int callControlCause, int reason) {
        super("CallCtlConnDialingEv", c, cause, metaCode, callingAddress, callingTerminal, calledAddress,
                lastRedirectedAddress, callControlCause, reason);
        this.digits = digits;
    }

    public final String getDigits() {
        return digits;
    }

    public final int getID() {
        return 204;
    }
}
