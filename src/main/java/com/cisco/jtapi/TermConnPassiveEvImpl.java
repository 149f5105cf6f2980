/*
 * Event named TermConnPassiveEv for one terminal connection; the name, cause, meta code and reason
 * go to TermConnEvImpl.
 */
package com.cisco.jtapi;

import javax.telephony.TerminalConnection;

/**
 * Implementation of TermConnPassiveEv.
 */
public final class TermConnPassiveEvImpl extends TermConnEvImpl {

    TermConnPassiveEvImpl(TerminalConnection tc, int cause, int metaCode, int reason) {
        super("TermConnPassiveEv", tc, cause, metaCode, reason);
    }

    public final int getID() {
        return 118;
    }
}
