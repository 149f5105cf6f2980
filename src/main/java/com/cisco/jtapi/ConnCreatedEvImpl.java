package com.cisco.jtapi;

import javax.telephony.Connection;
import javax.telephony.events.ConnCreatedEv;

/**
 * Implementation of ConnCreatedEv.
 */

public final class ConnCreatedEvImpl extends ConnEvImpl implements
        ConnCreatedEv {

    /**
     * This function Constructs a ConnCreatedEvImpl object.
     * 
     * @param c Connection Object.
     * @param metaCode is Merge Charactersitics.
     * @param cause is the event reson.
     */

    ConnCreatedEvImpl(Connection c, int metaCode, int cause, int condCode) {
        // The event name is passed to the base class together with the connection, meta code,
        // cause and condition code.
        super("ConnCreatedEv", c, metaCode, cause, condCode);
    }

    /**
     * This function gives type of event (106).
     */
    public final int getID() {
        // The fixed ID 106 identifies this event type to callers of getID.
        return 106;
    }

}
