/*
 * Event named TermObservationEndedEv for a terminal, created only in this package with the
 * terminal and a cause code; getID reports 121.
 */
package com.cisco.jtapi;

import javax.telephony.events.TermObservationEndedEv;

/**
 * Implementation of TermObservationEndedEv.
 */
public final class TermObservationEndedEvImpl extends TermEvImpl
    implements TermObservationEndedEv
{
    TermObservationEndedEvImpl(TerminalImpl terminal, int cause)
    {
        super("TermObservationEndedEv", terminal, cause);
    }

    public final int getID()
    {
        return 121;
    }
}
