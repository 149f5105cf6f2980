/*
 * Provider event announcing a created terminal; ProvEvImpl gets the provider and a fixed name,
 * this class keeps the terminal and returns a fixed ID.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermCreatedEv;

import javax.telephony.Terminal;

public final class CiscoTermCreatedEvImpl extends ProvEvImpl
    implements CiscoTermCreatedEv
{
    Terminal terminal;

    CiscoTermCreatedEvImpl(ProviderImpl _provider, Terminal _terminal)
    {
        super("CiscoTermCreatedEv", _provider);
        terminal = _terminal;
    }

    public final int getID()
    {
        return 0x40001001;
    }

    public final Terminal getTerminal()
    {
        return terminal;
    }
}
