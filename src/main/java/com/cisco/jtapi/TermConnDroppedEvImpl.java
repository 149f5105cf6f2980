/*
 * Event named TermConnDroppedEv for one terminal connection, created only in this package with its
 * cause, meta and reason.
 */
package com.cisco.jtapi;

import javax.telephony.TerminalConnection;

/**
 * Implementation of TermConnDroppedEv.
 */
public final class TermConnDroppedEvImpl extends TermConnEvImpl {

    TermConnDroppedEvImpl(TerminalConnection tc, int cause, int metaCode, int reason) {
        super("TermConnDroppedEv", tc, cause, metaCode, reason);
    }

    public final int getID() {
        return 117;
    }
}
