package com.cisco.jtapi;

import com.cisco.cti.client.CCNCallID;
import com.cisco.jtapi.extensions.CiscoConnection;
import com.cisco.jtapi.extensions.CiscoConnectionID;

/**
 * Equality depends only on the wrapped id. The UniqueID values passed to super are zero for
 * external ids, so they do not tell those ids apart.
 */
public class ConnectionIDImpl extends UniqueID implements CiscoConnectionID {
   

	ConnectionIDImpl(CCNCallID callID, ConnectionImpl conn) {
        // The call leg and CallManager ids of a local call feed the UniqueID base.
        super(callID.callLegID, callID.callManagerID);
        id = callID;
        connection = conn;
    }
    
    ConnectionIDImpl(ExternalConnID remoteConnID, ConnectionImpl conn) {
        // External connections have no call leg or CallManager id, so the base gets zeros and
        // identity comes from the ExternalConnID alone.
        super(0, 0);
        id = remoteConnID;
        connection = conn;
    }
    
    public final CiscoConnection getConnection() {
        return connection;
    }

    /**
     * Lets the id be re-pointed at another ConnectionImpl while keeping the same equality.
     */
    final void setConnection(ConnectionImpl c) {
        connection = c;
    }

    /**
     * If the other object is one of ConnectionIDs compares the properties that make up the ids
     * @param obj other object
     * @return true or false
     */
    public final boolean equals(Object obj) {
        // A CCNCallID-backed id and an ExternalConnID-backed id compare equal only if id.equals
        // says so across the two types.
        if (obj == null || !(obj instanceof ConnectionIDImpl)) {
            return false;
        }
        return id.equals(((ConnectionIDImpl)obj).id);
    }

	/**
	 * Private reference to CCNCallID or ExternalConnID
	 */
    Object       id;

    /**
     * Connection
     */
    ConnectionImpl connection;

}
