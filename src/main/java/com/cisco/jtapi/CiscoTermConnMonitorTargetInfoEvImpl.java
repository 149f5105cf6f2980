/*
 * Terminal-connection event carrying the details of a monitor target. The constructor forwards the
 * connection, ID, meta code and cause to TermConnEvImpl under a fixed name and keeps the info
 * object. The getter returns that object typed as the public interface, and getID returns a fixed
 * code.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoMonitorTargetInfo;
import com.cisco.jtapi.extensions.CiscoTermConnMonitorTargetInfoEv;

import javax.telephony.TerminalConnection;

public final class CiscoTermConnMonitorTargetInfoEvImpl extends TermConnEvImpl
    implements CiscoTermConnMonitorTargetInfoEv
{
    CiscoMonitorTargetInfoImpl monitorTargetInfo;

    CiscoTermConnMonitorTargetInfoEvImpl(TerminalConnection _connection, int _id, int _metaCode, int _cause, CiscoMonitorTargetInfoImpl _monitorTargetInfo)
    {
        super("CiscoTermConnMonitorTargetInfoEv", _connection, _id, _metaCode, _cause);
        monitorTargetInfo = _monitorTargetInfo;
    }

    public final CiscoMonitorTargetInfo getCiscoMonitorTargetInfo()
    {
        return monitorTargetInfo;
    }

    public final int getID()
    {
        return 0x4000500A;
    }
}
