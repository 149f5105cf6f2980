package com.cisco.jtapi;

import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.TerminalConnection;

/**
 * Call event sent when another call is merged into this one (global call ID change). Carries the
 * original call and this call's connection and terminal connection on the address; either may be
 * null.
 */
public final class CiscoCallChangedEvImpl extends CallEvImpl
{
    Call originalCall;
    Connection connection;
    TerminalConnection terminalConnection;

    CiscoCallChangedEvImpl(Call call, Call _originalCall, Connection _connection,
            TerminalConnection _terminalConnection, int cause, int reason)
    {
        // The cause is passed twice and fills the meta code slot as well, so both report the same
        // value.
        super("CiscoCallChangedEv", call, cause, cause, reason);
        originalCall = _originalCall;
        connection = _connection;
        terminalConnection = _terminalConnection;
    }

    public final Call getOriginalCall()
    {
        return originalCall;
    }

    public final Connection getConnection()
    {
        return connection;
    }

    public final TerminalConnection getTerminalConnection()
    {
        return terminalConnection;
    }

    /**
     * The Cisco call event IDs here use the 0x40003000 block.
     */
    public final int getID()
    {
        return 0x40003008;
    }
}
