package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Identifies a call leg: call manager and leg ID.
 */
public final class CtiCallHandle extends ProtocolElement {
    /**
     * Unlike ClientCallHandle, this has no constructor that sets the IDs; both start at 0 and are
     * set directly.
     */
    public int callManagerID;
    public int callLegID;
    private static final Field[] serializableFields = calculateSerializableFields(CtiCallHandle.class);

    public CtiCallHandle() {
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
