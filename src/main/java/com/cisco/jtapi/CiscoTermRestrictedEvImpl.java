package com.cisco.jtapi;

import javax.telephony.Terminal;

/**
 * Provider event sent when a terminal is restricted; the reason is the event's cause.
 */
public final class CiscoTermRestrictedEvImpl
extends ProvEvImpl
{
    Terminal terminal;

    CiscoTermRestrictedEvImpl(
        ProviderImpl p, Terminal _terminal, int cause)
    {
        // Passes the cause on so the restriction reason is kept; the activated event carries none.
        super("CiscoTermRestrictedEv", p, cause);
        terminal = _terminal;
    }

    public final int getID()
    {
        return 0x40000011;
    }

    public final Terminal getTerminal()
    {
        return terminal;
    }
}
