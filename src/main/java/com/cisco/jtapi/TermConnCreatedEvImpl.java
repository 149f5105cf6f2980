/*
 * Event named TermConnCreatedEv for one terminal connection; the cause, meta code and reason pass
 * unchanged to TermConnEvImpl.
 */
package com.cisco.jtapi;

import javax.telephony.TerminalConnection;

/**
 * Implementation of TermConnCreatedEv.
 */
public final class TermConnCreatedEvImpl extends TermConnEvImpl {

    TermConnCreatedEvImpl(TerminalConnection tc, int cause, int metaCode, int reason) {
        super("TermConnCreatedEv", tc, cause, metaCode, reason);
    }

    /**
     * Constant 116, one above the active event.
     */
    public final int getID() {
        return 116;
    }
}
