package com.cisco.jtapi;

import javax.telephony.TerminalConnection;

/**
 * Terminal connection event sent when recording of the call ends.
 */
public final class CiscoTermConnRecordingEndEvImpl extends TermConnEvImpl
{
    CiscoTermConnRecordingEndEvImpl(TerminalConnection tc, int cause, int metaCode, int reason)
    {
        // Adds no fields. Cause, meta code and reason come from the caller.
        super("CiscoTermConnRecordingEndEv", tc, cause, metaCode, reason);
    }

    public final int getID()
    {
        return 0x40005005;
    }
}
