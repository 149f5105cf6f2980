package com.cisco.jtapi;

import javax.telephony.Terminal;

/**
 * Provider event sent when a restricted terminal becomes usable again.
 */
public final class CiscoTermActivatedEvImpl
extends ProvEvImpl
{
    Terminal terminal;

    CiscoTermActivatedEvImpl(
        ProviderImpl p, Terminal _terminal)
    {
        // Uses the ProvEvImpl constructor with no cause, unlike the restricted event, which passes
        // its reason as the cause.
        super("CiscoTermActivatedEv", p);
        terminal = _terminal;
    }

    public final int getID()
    {
        return 0x40000013;
    }

    public final Terminal getTerminal()
    {
        return terminal;
    }
}
