/*
 * Attaches recorder details to a terminal connection event. The constructor passes the connection
 * and its three integers to the superclass in the order received. It keeps the concrete recorder
 * info, which the getter returns through the CiscoRecorderInfo interface.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoRecorderInfo;

import javax.telephony.TerminalConnection;

/**
 * Terminal connection event carrying the recorder's details, returned through its interface type.
 */
public final class CiscoTermConnRecordingTargetInfoEvImpl extends TermConnEvImpl
{
    CiscoRecorderInfoImpl recorderInfo;

    CiscoTermConnRecordingTargetInfoEvImpl(TerminalConnection _connection, int _id, int _metaCode, int _cause, CiscoRecorderInfoImpl _recorderInfo)
    {
        super("CiscoTermConnRecordingTargetInfoEv", _connection, _id, _metaCode, _cause);
        recorderInfo = _recorderInfo;
    }

    public final CiscoRecorderInfo getCiscoRecorderInfo()
    {
        return recorderInfo;
    }

    public final int getID()
    {
        return 0x40005008;
    }
}
