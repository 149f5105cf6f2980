package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermEv;

/**
 * Terminal event announcing that the device went to the idle state.
 */
public final class CiscoTermDeviceStateIdleEvImpl extends TermEvImpl
    implements CiscoTermEv
{
    CiscoTermDeviceStateIdleEvImpl(TerminalImpl terminal)
    {
        // Carries no data; the event type alone names the new state. The cause is always 100.
        super("CiscoTermDeviceStateIdleEv", terminal, 100);
    }

    public final int getID()
    {
        return 0x40001009;
    }
}
