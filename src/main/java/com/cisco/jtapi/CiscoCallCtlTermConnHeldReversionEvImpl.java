/*
 * Held-reversion event on a terminal connection. It takes exactly the arguments of the call
 * control terminal connection events, passing them unchanged to the same base, and adds only its
 * own name and identifier.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;

/**
 * Held-reversion event on a terminal connection; same arguments as the call control terminal
 * connection events.
 */
public final class CiscoCallCtlTermConnHeldReversionEvImpl extends CallCtlTermConnEvImpl
{
    CiscoCallCtlTermConnHeldReversionEvImpl(TerminalConnection tc, int cause, int metaCode, Address callingAddress,
            Terminal callingTerminal, Address calledAddress, Address lastRedirectedAddress, int callControlCause,
            int reason)
    {
        super("CiscoCallCtlTermConnHeldReversionEv", tc, cause, metaCode, callingAddress, callingTerminal,
                calledAddress, lastRedirectedAddress, callControlCause, reason);
    }

    public final int getID()
    {
        return 0x40005002;
    }
}
