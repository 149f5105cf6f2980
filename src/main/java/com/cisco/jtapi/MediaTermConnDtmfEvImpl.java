package com.cisco.jtapi;

import javax.telephony.TerminalConnection;

/**
 * Implementation of MediaTermConnDtmfEv: one DTMF digit ('0'-'9', 'A'-'D', '*' or '#') detected
 * on the terminal connection.
 */
public final class MediaTermConnDtmfEvImpl extends MediaTermConnEvImpl
{
    char dtmfDigit;

    MediaTermConnDtmfEvImpl(TerminalConnection tc, int cause, char digit, int reason)
    {
        super("MediaTermConnDtmfEv", tc, cause, cause, reason);
        dtmfDigit = digit;
    }

    public final char getDtmfDigit()
    {
        return dtmfDigit;
    }

    /**
     * 401 lies in the media range 400-499, so event sets file this event under MEDIA.
     */
    public final int getID()
    {
        return 401;
    }
}
