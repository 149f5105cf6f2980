/*
 * Terminal-connection event marking the start of monitoring; it stores the monitor type and
 * returns a fixed ID.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermConnMonitoringStartEv;

import javax.telephony.TerminalConnection;

public final class CiscoTermConnMonitoringStartedEvImpl extends TermConnEvImpl
    implements CiscoTermConnMonitoringStartEv
{
    int monitorType;

    CiscoTermConnMonitoringStartedEvImpl(TerminalConnection _connection, int _id, int _metaCode, int _monitorType, int _cause)
    {
        // The event name passed up matches the CiscoTermConnMonitoringStartEv interface rather
        // than this class's name.
        super("CiscoTermConnMonitoringStartEv", _connection, _id, _metaCode, _cause);
        monitorType = _monitorType;
    }

    public final int getMonitorType()
    {
        return monitorType;
    }

    public final int getID()
    {
        return 0x40005006;
    }
}
