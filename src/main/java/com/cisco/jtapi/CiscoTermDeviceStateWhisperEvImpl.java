package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermEv;

/**
 * Terminal event announcing that the device went to the whisper state.
 */
public final class CiscoTermDeviceStateWhisperEvImpl extends TermEvImpl
    implements CiscoTermEv
{
    CiscoTermDeviceStateWhisperEvImpl(TerminalImpl terminal)
    {
        // Carries no data; the event type alone names the new state. The cause is always 100.
        super("CiscoTermDeviceStateWhisperEv", terminal, 100);
    }

    public final int getID()
    {
        return 0x40001015;
    }
}
