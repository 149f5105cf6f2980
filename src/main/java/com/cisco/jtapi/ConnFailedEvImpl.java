/*
 * Connection event named "ConnFailedEv"; passes connection, cause, meta code and reason to
 * ConnEvImpl; getID always returns 108.
 */
package com.cisco.jtapi;

import javax.telephony.Connection;

/**
 * Implementation of ConnFailedEv.
 */
public final class ConnFailedEvImpl extends ConnEvImpl {

    ConnFailedEvImpl(Connection c, int cause, int metaCode, int reason) {
        super("ConnFailedEv", c, cause, metaCode, reason);
    }

    public final int getID() {
        return 108;
    }
}
