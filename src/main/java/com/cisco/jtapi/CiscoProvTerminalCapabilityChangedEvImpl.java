/*
 * Provider event carrying the array of terminals whose capabilities changed; it passes a fixed
 * event name to ProvEvImpl and returns a fixed code from getID.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoProvTerminalCapabilityChangedEv;
import com.cisco.jtapi.extensions.CiscoTerminal;

public final class CiscoProvTerminalCapabilityChangedEvImpl extends ProvEvImpl
    implements CiscoProvTerminalCapabilityChangedEv
{
    private CiscoTerminal terminals[];

    CiscoProvTerminalCapabilityChangedEvImpl(ProviderImpl _provider, CiscoTerminal _terminals[])
    {
        super("CiscoProvTerminalCapabilityChangedEv", _provider);
        terminals = _terminals;
    }

    public final int getID()
    {
        return 0x40000017;
    }

    public final CiscoTerminal[] getTerminals()
    {
        // Returns the array reference held since construction, not a copy.
        return terminals;
    }
}
