/*
 * Event named TermConnActiveEv for one terminal connection, created only inside this package from
 * its cause, meta code and reason.
 */
package com.cisco.jtapi;

import javax.telephony.TerminalConnection;

/**
 * Implementation of TermConnActiveEv.
 */
public final class TermConnActiveEvImpl extends TermConnEvImpl {

    TermConnActiveEvImpl(TerminalConnection tc, int cause, int metaCode, int reason) {
        super("TermConnActiveEv", tc, cause, metaCode, reason);
    }

    public final int getID() {
        return 115;
    }
}
