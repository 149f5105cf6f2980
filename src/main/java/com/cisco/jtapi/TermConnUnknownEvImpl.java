/*
 * Event named TermConnUnknownEv for one terminal connection; the cause, meta code and reason pass
 * unchanged to TermConnEvImpl.
 */
package com.cisco.jtapi;

import javax.telephony.TerminalConnection;

/**
 * Implementation of TermConnUnknownEv.
 */
public final class TermConnUnknownEvImpl extends TermConnEvImpl {

    TermConnUnknownEvImpl(TerminalConnection tc, int cause, int metaCode, int reason) {
        super("TermConnUnknownEv", tc, cause, metaCode, reason);
    }

    public final int getID() {
        return 120;
    }
}
