package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoToneChangedEv;

import javax.telephony.Call;

/**
 * Call event for a tone change. The message, call, ID, meta code and cause go to CallEvImpl, while
 * the tone and whichCodeRequired are kept for their getters.
 */
public final class CiscoToneChangedEvImpl extends CallEvImpl
    implements CiscoToneChangedEv
{
    private int tone;
    private int whichCodeRequired;

    CiscoToneChangedEvImpl(String msg, Call _call, int id, int meta, int _tone, int _whichCodeRequired, int cause)
    {
        super(msg, _call, id, meta, cause);
        tone = _tone;
        whichCodeRequired = _whichCodeRequired;
    }

    public final int getTone()
    {
        return tone;
    }

    public final int getWhichCodeRequired()
    {
        return whichCodeRequired;
    }

    public final int getID()
    {
        // Fixed regardless of the id argument passed to the constructor.
        return 0x40003007;
    }
}
