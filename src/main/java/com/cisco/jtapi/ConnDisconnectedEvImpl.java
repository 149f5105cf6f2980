/*
 * Connection event named "ConnDisconnectedEv"; passes connection, cause, meta code and reason to
 * ConnEvImpl, and getID always returns 107.
 */
package com.cisco.jtapi;

import javax.telephony.Connection;

/**
 * Implementation of ConnDisconnectedEv.
 */
public final class ConnDisconnectedEvImpl extends ConnEvImpl {

    ConnDisconnectedEvImpl(Connection c, int cause, int metaCode, int reason) {
        super("ConnDisconnectedEv", c, cause, metaCode, reason);
    }

    public final int getID() {
        return 107;
    }
}
