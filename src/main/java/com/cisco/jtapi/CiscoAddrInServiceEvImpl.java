package com.cisco.jtapi;

import javax.telephony.Terminal;
import javax.telephony.events.AddrEv;

/**
 * Address event sent when the address comes in service on a terminal.
 */
public final class CiscoAddrInServiceEvImpl extends AddrEvImpl
    implements AddrEv
{
    Terminal terminal;

    CiscoAddrInServiceEvImpl(IntraProviderAddress address, Terminal _terminal)
    {
        // The cause is fixed at 100. The out-of-service event takes its cause from the caller
        // instead.
        super("CiscoAddrInServiceEv", address, 100);
        terminal = _terminal;
    }

    public final Terminal getTerminal()
    {
        return terminal;
    }

    public final int getID()
    {
        return 0x40002002;
    }
}
