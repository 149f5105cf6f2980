/*
 * Call control terminal connection event for a terminal connection that was dropped. It stores
 * nothing itself, forwarding the terminal connection, causes, parties and reason to the terminal
 * connection event base.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;

/**
 * Implementation of CallCtlTermConnDroppedEv.
 */
public final class CallCtlTermConnDroppedEvImpl extends CallCtlTermConnEvImpl {

    CallCtlTermConnDroppedEvImpl(TerminalConnection tc, int cause, int metaCode, Address callingAddress, Terminal callingTerminal,
            Address calledAddress, Address lastRedirectedAddress, int callControlCause, int reason) {
        super("CallCtlTermConnDroppedEv", tc, cause, metaCode, callingAddress, callingTerminal, calledAddress,
                lastRedirectedAddress, callControlCause, reason);
    }

    public final int getID() {
        return 215;
    }
}
