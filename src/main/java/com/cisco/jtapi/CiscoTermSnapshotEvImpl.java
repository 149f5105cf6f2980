package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermEv;

/**
 * Terminal snapshot event carrying the media security indicator of each call; the array is null
 * when the device reported none.
 */
public final class CiscoTermSnapshotEvImpl extends TermEvImpl
    implements CiscoTermEv
{
    MediaCallSecurityIndicatorImpl[] indicators;

    CiscoTermSnapshotEvImpl(TerminalImpl terminal, MediaCallSecurityIndicatorImpl[] _indicators)
    {
        super("CiscoTermSnapshotEv", terminal, 100);
        indicators = _indicators;
    }

    /**
     * Returns the stored array itself, typed with the Impl element class rather than an interface.
     */
    public final MediaCallSecurityIndicatorImpl[] getMediaCallSecurityIndicators()
    {
        return indicators;
    }

    public final int getID()
    {
        return 0x40001012;
    }
}
