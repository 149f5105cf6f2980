/*
 * Event named TermConnRingingEv for one terminal connection, created only in this package; getID
 * reports the fixed 119.
 */
package com.cisco.jtapi;

import javax.telephony.TerminalConnection;

/**
 * Implementation of TermConnRingingEv.
 */
public final class TermConnRingingEvImpl extends TermConnEvImpl {

    TermConnRingingEvImpl(TerminalConnection tc, int cause, int metaCode, int reason) {
        super("TermConnRingingEv", tc, cause, metaCode, reason);
    }

    public final int getID() {
        return 119;
    }
}
