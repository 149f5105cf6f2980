/*
 * Connection event named "ConnAlertingEv"; passes connection, cause, meta code and reason to
 * ConnEvImpl, and getID always returns 104.
 */
package com.cisco.jtapi;

import javax.telephony.Connection;

/**
 * Implementation of ConnAlertingEv.
 */
public final class ConnAlertingEvImpl extends ConnEvImpl {

    ConnAlertingEvImpl(Connection c, int cause, int metaCode, int reason) {
        super("ConnAlertingEv", c, cause, metaCode, reason);
    }

    public final int getID() {
        return 104;
    }
}
