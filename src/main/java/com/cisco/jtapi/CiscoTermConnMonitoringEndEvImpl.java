/*
 * Terminal-connection event marking the end of monitoring; it stores the monitor type, forwards
 * the other values to TermConnEvImpl under a fixed name, and returns a fixed ID.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermConnMonitoringEndEv;

import javax.telephony.TerminalConnection;

public final class CiscoTermConnMonitoringEndEvImpl extends TermConnEvImpl
    implements CiscoTermConnMonitoringEndEv
{
    int monitorType;

    /**
     * Note the parameter order: the monitor type comes before cause but is kept here rather than
     * passed up.
     */
    CiscoTermConnMonitoringEndEvImpl(TerminalConnection _connection, int _id, int _metaCode, int _monitorType, int _cause)
    {
        super("CiscoTermConnMonitoringEndEv", _connection, _id, _metaCode, _cause);
        monitorType = _monitorType;
    }

    public final int getMonitorType()
    {
        return monitorType;
    }

    public final int getID()
    {
        return 0x40005007;
    }
}
