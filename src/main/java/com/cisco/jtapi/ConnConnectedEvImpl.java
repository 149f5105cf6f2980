/*
 * Connection event named "ConnConnectedEv"; passes connection, cause, meta code and reason to
 * ConnEvImpl, and getID always returns 105.
 */
package com.cisco.jtapi;

import javax.telephony.Connection;

/**
 * Implementation of ConnConnectedEv.
 */
public final class ConnConnectedEvImpl extends ConnEvImpl {

    ConnConnectedEvImpl(Connection c, int cause, int metaCode, int reason) {
        super("ConnConnectedEv", c, cause, metaCode, reason);
    }

    public final int getID() {
        return 105;
    }
}
