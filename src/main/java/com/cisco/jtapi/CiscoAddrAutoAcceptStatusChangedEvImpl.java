/*
 * Address event carrying the auto-accept status of an address on one terminal. It stores the
 * terminal and the status value and returns each unchanged.
 */
package com.cisco.jtapi;

import javax.telephony.Terminal;
import javax.telephony.events.AddrEv;

/**
 * Address event carrying the new auto-accept status of the address on a terminal.
 */
public final class CiscoAddrAutoAcceptStatusChangedEvImpl extends AddrEvImpl
    implements AddrEv
{
    Terminal terminal;
    /**
     * Kept as the raw int from the caller; it is not checked against any set of values.
     */
    int autoAcceptStatus;

    CiscoAddrAutoAcceptStatusChangedEvImpl(IntraProviderAddress address, Terminal _terminal, int _autoAcceptStatus)
    {
        // The cause is fixed at 100 here rather than taken from the caller.
        super("CiscoAddrAutoAcceptStatusChangedEv", address, 100);
        terminal = _terminal;
        autoAcceptStatus = _autoAcceptStatus;
    }

    public final Terminal getTerminal()
    {
        return terminal;
    }

    public final int getAutoAcceptStatus()
    {
        return autoAcceptStatus;
    }

    public final int getID()
    {
        return 0x40002008;
    }
}
