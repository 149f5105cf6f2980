/*
 * Call control terminal connection event for the in-use state. Like the other terminal connection
 * events, it keeps no fields and hands every constructor argument, in order, to its base class.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;

/**
 * Implementation of CallCtlTermConnInUseEv.
 */
public final class CallCtlTermConnInUseEvImpl extends CallCtlTermConnEvImpl {

    CallCtlTermConnInUseEvImpl(TerminalConnection tc, int cause, int metaCode, Address callingAddress, Terminal callingTerminal,
            Address calledAddress, Address lastRedirectedAddress, int callControlCause, int reason) {
        super("CallCtlTermConnInUseEv", tc, cause, metaCode, callingAddress, callingTerminal, calledAddress,
                lastRedirectedAddress, callControlCause, reason);
    }

    public final int getID() {
        return 217;
    }
}
