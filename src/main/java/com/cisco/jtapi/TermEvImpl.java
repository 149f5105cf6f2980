package com.cisco.jtapi;

import javax.telephony.Terminal;

/**
 * <P>Base class for events that concern a terminal.
 */
public abstract class TermEvImpl extends EvImpl
{
    TerminalImpl terminal;

    TermEvImpl(String s, TerminalImpl term, int id)
    {
        // Provider ID and terminal name are prefixed only when JTAPI trace is on, so the string is
        // built only when it may be printed.
        super(!ProviderImpl.traceModule.isJtapiTraceEnabled() ?
                        s :
                        "(" + ((ProviderImpl)term.getProvider()).getProviderID() + ")" +
                        " [" + term.getName() + "] " + s,
                  id);
        terminal = term;
    }

    /**
     * Returns the terminal associated with this event.
     */
    public final Terminal getTerminal()
    {
        return terminal;
    }
}
