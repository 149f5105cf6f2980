package com.cisco.jtapi;

import javax.telephony.TerminalConnection;

/**
 * Terminal connection event sent when the select status changes; the new status is read from the
 * terminal connection.
 */
public final class CiscoTermConnSelectChangedEvImpl extends TermConnEvImpl
{
    CiscoTermConnSelectChangedEvImpl(TerminalConnection tc, int cause, int metaCode, int reason)
    {
        // Carries no fields of its own. Listeners read the new select status from the terminal
        // connection.
        super("CiscoTermConnSelectChangedEv", tc, cause, metaCode, reason);
    }

    public final int getID()
    {
        return 0x40005003;
    }
}
