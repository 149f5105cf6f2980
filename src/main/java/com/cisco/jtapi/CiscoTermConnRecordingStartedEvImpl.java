package com.cisco.jtapi;

import javax.telephony.TerminalConnection;

/**
 * Terminal connection event sent when recording of the call starts.
 */
public final class CiscoTermConnRecordingStartedEvImpl extends TermConnEvImpl
{
    CiscoTermConnRecordingStartedEvImpl(TerminalConnection tc, int cause, int metaCode, int reason)
    {
        // The description reads StartEv, not StartedEv, so anything matching on the name must use
        // this spelling.
        super("CiscoTermConnRecordingStartEv", tc, cause, metaCode, reason);
    }

    public final int getID()
    {
        return 0x40005004;
    }
}
