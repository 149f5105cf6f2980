/*
 * Terminal-connection event carrying the details of a monitor initiator. The constructor forwards
 * the connection, ID, meta code and cause to TermConnEvImpl under a fixed event name and keeps the
 * info object. The getter returns that object typed as the public interface, and getID returns a
 * fixed code.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoMonitorInitiatorInfo;
import com.cisco.jtapi.extensions.CiscoTermConnMonitorInitiatorInfoEv;

import javax.telephony.TerminalConnection;

public final class CiscoTermConnMonitorInitiatorInfoEvImpl extends TermConnEvImpl
    implements CiscoTermConnMonitorInitiatorInfoEv
{
    CiscoMonitorInitiatorInfoImpl monitorInitiatorInfo;

    CiscoTermConnMonitorInitiatorInfoEvImpl(TerminalConnection _connection, int _id, int _metaCode, int _cause, CiscoMonitorInitiatorInfoImpl _monitorInitiatorInfo)
    {
        super("CiscoTermConnMonitorInitiatorInfoEv", _connection, _id, _metaCode, _cause);
        monitorInitiatorInfo = _monitorInitiatorInfo;
    }

    public final CiscoMonitorInitiatorInfo getCiscoMonitorInitiatorInfo()
    {
        return monitorInitiatorInfo;
    }

    public final int getID()
    {
        return 0x40005009;
    }
}
