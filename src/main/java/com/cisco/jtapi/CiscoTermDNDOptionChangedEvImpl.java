/*
 * Reports a new do-not-disturb option as a terminal event. The integer is stored as given,
 * unchecked, and returned by getDNDOption; the cause passed to the superclass is fixed at 100.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermEv;

/**
 * Terminal event carrying the new do-not-disturb option.
 */
public final class CiscoTermDNDOptionChangedEvImpl extends TermEvImpl
    implements CiscoTermEv
{
    int dndOption;

    CiscoTermDNDOptionChangedEvImpl(TerminalImpl terminal, int _dndOption)
    {
        super("CiscoTermDNDOptionChangedEv", terminal, 100);
        dndOption = _dndOption;
    }

    public final int getDNDOption()
    {
        return dndOption;
    }

    public final int getID()
    {
        return 0x40001016;
    }
}
