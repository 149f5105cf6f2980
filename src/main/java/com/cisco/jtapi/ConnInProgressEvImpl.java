/*
 * Connection event named "ConnInProgressEv"; passes connection, cause, meta code and reason to
 * ConnEvImpl, and getID always returns 109.
 */
package com.cisco.jtapi;

import javax.telephony.Connection;

/**
 * Implementation of ConnInProgressEv.
 */
public final class ConnInProgressEvImpl extends ConnEvImpl {

    ConnInProgressEvImpl(Connection c, int cause, int metaCode, int reason) {
        super("ConnInProgressEv", c, cause, metaCode, reason);
    }

    public final int getID() {
        return 109;
    }
}
