package com.cisco.jtapi;

import javax.telephony.Call;
import javax.telephony.TerminalConnection;

/**
 * Active event of a consult call; also carries the terminal connection it consults from.
 */
public final class CiscoConsultCallActiveEvImpl extends CallEvImpl
{
    TerminalConnection consultingTerminalConnection;

    CiscoConsultCallActiveEvImpl(Call call, TerminalConnection tc, int cause, int metaCode, int reason)
    {
        // Unlike the conference and transfer events, the last argument comes from the caller
        // instead of being fixed.
        super("CiscoConsultCallActiveEv", call, cause, metaCode, reason);
        consultingTerminalConnection = tc;
    }

    public final TerminalConnection getConsultingTerminalConnection()
    {
        // May be null; the constructor does not check it.
        return consultingTerminalConnection;
    }

    public final int getID()
    {
        return 0x40003004;
    }
}
