package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoOutOfServiceEv;
import com.cisco.jtapi.extensions.CiscoTermEv;

/**
 * Terminal out-of-service event; the reason is the event's cause (one of the
 * CiscoOutOfServiceEv causes).
 */
public final class CiscoTermOutOfServiceEvImpl extends TermEvImpl
    implements CiscoTermEv, CiscoOutOfServiceEv
{
    CiscoTermOutOfServiceEvImpl(TerminalImpl terminal, int cause)
    {
        // The cause is passed through rather than fixed at 100 because it holds the out-of-service
        // reason.
        super("CiscoTermOutOfServiceEv", terminal, cause);
    }

    public final int getID()
    {
        return 0x40001004;
    }
}
