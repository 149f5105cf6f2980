package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoMonitorTargetInfo;

/**
 * Address, terminal name and call leg handle of the monitor target; the address and name may be
 * null.
 */
public class CiscoMonitorTargetInfoImpl
    implements CiscoMonitorTargetInfo
{
    CiscoAddress address;
    String terminalName;
    int callLegHandle;

    /**
     * Unlike the event classes, this constructor is public, so code outside the package can build
     * it. No argument is checked.
     */
    public CiscoMonitorTargetInfoImpl(CiscoAddress _address, String _terminalName, int _callLegHandle)
    {
        address = _address;
        terminalName = _terminalName;
        callLegHandle = _callLegHandle;
    }

    public final CiscoAddress getAddress()
    {
        return address;
    }

    public final String getTerminalName()
    {
        return terminalName;
    }

    /**
     * Returned as stored. No value here marks a missing handle.
     */
    public final int getMonitorTargetCallLegHandle()
    {
        return callLegHandle;
    }
}
