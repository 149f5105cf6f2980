package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermEv;

/**
 * Terminal event carrying the do-not-disturb status. Cause 110 marks a snapshot of the current
 * status rather than a change.
 */
public final class CiscoTermDNDStatusChangedEvImpl extends TermEvImpl
    implements CiscoTermEv
{
    boolean dndStatus;

    CiscoTermDNDStatusChangedEvImpl(TerminalImpl terminal, boolean _dndStatus)
    {
        // Plain change events use cause 100. The other constructor lets callers pass 110 to mark a
        // snapshot.
        this(terminal, 100, _dndStatus);
    }

    CiscoTermDNDStatusChangedEvImpl(TerminalImpl terminal, int cause, boolean _dndStatus)
    {
        super("CiscoTermDNDStatusChangedEv", terminal, cause);
        dndStatus = _dndStatus;
    }

    public final boolean getDNDStatus()
    {
        return dndStatus;
    }

    public final int getID()
    {
        return 0x40001014;
    }
}
