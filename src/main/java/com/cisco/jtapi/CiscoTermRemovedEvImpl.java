/*
 * Provider event announcing a removed terminal; ProvEvImpl gets the provider and a fixed name,
 * this class keeps the terminal and returns a fixed ID.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermRemovedEv;

import javax.telephony.Terminal;

public final class CiscoTermRemovedEvImpl extends ProvEvImpl
    implements CiscoTermRemovedEv
{
    Terminal terminal;

    CiscoTermRemovedEvImpl(ProviderImpl provider, Terminal _terminal)
    {
        super("CiscoTermRemovedEv", provider);
        terminal = _terminal;
    }

    public final int getID()
    {
        return 0x40001005;
    }

    public final Terminal getTerminal()
    {
        return terminal;
    }
}
