package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermEv;

/**
 * Terminal event announcing that the device went to the held state.
 */
public final class CiscoTermDeviceStateHeldEvImpl extends TermEvImpl
    implements CiscoTermEv
{
    CiscoTermDeviceStateHeldEvImpl(TerminalImpl terminal)
    {
        // Carries no data; the event type alone names the new state. The cause is always 100.
        super("CiscoTermDeviceStateHeldEv", terminal, 100);
    }

    public final int getID()
    {
        return 0x40001008;
    }
}
