package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermEv;

/**
 * Terminal event announcing that the device went to the active state.
 */
public final class CiscoTermDeviceStateActiveEvImpl extends TermEvImpl
    implements CiscoTermEv
{
    CiscoTermDeviceStateActiveEvImpl(TerminalImpl terminal)
    {
        // Carries no data; the event type alone names the new state. The cause is always 100.
        super("CiscoTermDeviceStateActiveEv", terminal, 100);
    }

    public final int getID()
    {
        return 0x40001006;
    }
}
