/*
 * Wraps a key press from a device in a terminal event. The key code is stored as given, with no
 * range check, and read back through getButtonPressed.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermEv;

/**
 * Terminal event carrying the key pressed on the device.
 */
public final class CiscoTermButtonPressedEvImpl extends TermEvImpl
    implements CiscoTermEv
{
    int buttonPressed;

    CiscoTermButtonPressedEvImpl(TerminalImpl terminal, int key)
    {
        super("CiscoTermButtonPressedEv", terminal, 100);
        buttonPressed = key;
    }

    public final int getButtonPressed()
    {
        return buttonPressed;
    }

    public final int getID()
    {
        return 0x40001010;
    }
}
