/*
 * Connection event named "ConnUnknownEv"; passes connection, cause, meta code and reason to
 * ConnEvImpl, and getID always returns 110.
 */
package com.cisco.jtapi;

import javax.telephony.Connection;

/**
 * Implementation of ConnUnknownEv.
 */
public final class ConnUnknownEvImpl extends ConnEvImpl {

    ConnUnknownEvImpl(Connection c, int cause, int metaCode, int reason) {
        super("ConnUnknownEv", c, cause, metaCode, reason);
    }

    public final int getID() {
        return 110;
    }
}
