package com.cisco.jtapi;

import javax.telephony.TerminalConnection;

/**
 * Terminal connection event sent when the privacy status changes; the new status is read from the
 * terminal connection.
 */
public final class CiscoTermConnPrivacyChangedEvImpl extends TermConnEvImpl
{
    CiscoTermConnPrivacyChangedEvImpl(TerminalConnection tc, int cause, int metaCode, int reason)
    {
        // Carries no fields of its own. Listeners read the new privacy status from the terminal
        // connection.
        super("CiscoTermConnPrivacyChangedEv", tc, cause, metaCode, reason);
    }

    public final int getID()
    {
        return 0x40005001;
    }
}
