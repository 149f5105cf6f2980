/*
 * Call control connection event for a connection entering the initiated state. Like its siblings,
 * it forwards the connection, causes, calling, called and last redirected parties unchanged to the
 * base.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;

/**
 * Implementation of CallCtlConnInitiatedEv.
 */
public final class CallCtlConnInitiatedEvImpl extends CallCtlConnEvImpl {

    CallCtlConnInitiatedEvImpl(Connection c, int cause, int metaCode, Address callingAddress, Terminal callingTerminal,
            Address calledAddress, Address lastRedirectedAddress, int callControlCause, int reason) {
        super("CallCtlConnInitiatedEv", c, cause, metaCode, callingAddress, callingTerminal, calledAddress,
                lastRedirectedAddress, callControlCause, reason);
    }

    public final int getID() {
        return 208;
    }
}
