package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermEv;

/**
 * Terminal event carrying data sent by the device; the array is returned as passed.
 */
public final class CiscoTermDataEvImpl extends TermEvImpl
    implements CiscoTermEv
{
    byte[] data;

    CiscoTermDataEvImpl(TerminalImpl terminal, byte[] _data)
    {
        super("CiscoTermDataEv", terminal, 100);
        data = _data;
    }

    /**
     * Returns the same array object that was passed in, so changing it changes this event's data.
     */
    public final byte[] getData()
    {
        return data;
    }

    public final int getID()
    {
        return 0x40001002;
    }
}
