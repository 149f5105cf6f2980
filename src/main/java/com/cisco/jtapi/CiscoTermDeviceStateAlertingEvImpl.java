package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermEv;

/**
 * Terminal event announcing that the device went to the alerting state.
 */
public final class CiscoTermDeviceStateAlertingEvImpl extends TermEvImpl
    implements CiscoTermEv
{
    CiscoTermDeviceStateAlertingEvImpl(TerminalImpl terminal)
    {
        // Carries no data; the event type alone names the new state. The cause is always 100.
        super("CiscoTermDeviceStateAlertingEv", terminal, 100);
    }

    public final int getID()
    {
        return 0x40001007;
    }
}
