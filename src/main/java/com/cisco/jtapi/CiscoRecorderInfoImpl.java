/*
 * Pairs a recorder's address with its terminal name; both are set once by the public constructor
 * and returned unchanged by the getters.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoRecorderInfo;

public class CiscoRecorderInfoImpl
    implements CiscoRecorderInfo
{
    CiscoAddress address;
    String terminalName;

    public CiscoRecorderInfoImpl(CiscoAddress _address, String _terminalName)
    {
        address = _address;
        terminalName = _terminalName;
    }

    public final CiscoAddress getAddress()
    {
        return address;
    }

    public final String getTerminalName()
    {
        return terminalName;
    }
}
