/*
 * Call control terminal connection event for a terminal connection whose state is unknown. It
 * holds nothing extra and forwards the terminal connection, causes, parties and reason unchanged
 * to its base.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;

/**
 * Implementation of CallCtlTermConnUnknownEv.
 */
public final class CallCtlTermConnUnknownEvImpl extends CallCtlTermConnEvImpl {

    CallCtlTermConnUnknownEvImpl(TerminalConnection tc, int cause, int metaCode, Address callingAddress, Terminal callingTerminal,
            Address calledAddress, Address lastRedirectedAddress, int callControlCause, int reason) {
        super("CallCtlTermConnUnknownEv", tc, cause, metaCode, callingAddress, callingTerminal, calledAddress,
                lastRedirectedAddress, callControlCause, reason);
    }

    public final int getID() {
        return 220;
    }
}
