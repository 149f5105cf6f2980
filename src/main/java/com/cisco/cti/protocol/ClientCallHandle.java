package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * A call leg of the client's, named in transfer and join requests.
 */
public final class ClientCallHandle extends ProtocolElement {
    /**
     * Same two fields as CtiCallHandle, but a separate type that also has a two-argument
     * constructor.
     */
    public int callManagerID;
    public int callLegID;
    private static final Field[] serializableFields = calculateSerializableFields(ClientCallHandle.class);

    /**
     * Leaves both IDs at 0.
     */
    public ClientCallHandle() {
    }

    public ClientCallHandle(int callManagerID, int callLegID) {
        this.callManagerID = callManagerID;
        this.callLegID = callLegID;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
