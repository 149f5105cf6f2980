package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermEv;

/**
 * Terminal event marking the end of a snapshot.
 */
public final class CiscoTermSnapshotCompletedEvImpl extends TermEvImpl
    implements CiscoTermEv
{
    CiscoTermSnapshotCompletedEvImpl(TerminalImpl terminal)
    {
        // Carries no data. The cause is always 100 for this event.
        super("CiscoTermSnapshotCompletedEv", terminal, 100);
    }

    public final int getID()
    {
        return 0x40001013;
    }
}
