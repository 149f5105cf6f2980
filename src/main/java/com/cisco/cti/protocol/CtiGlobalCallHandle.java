package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Identifies a call across lines: call manager and global call ID.
 */
public final class CtiGlobalCallHandle extends ProtocolElement {
    public int callManagerID;
    /**
     * This is a global call ID, not a leg ID as in CtiCallHandle; both start at 0.
     */
    public int callID;
    private static final Field[] serializableFields = calculateSerializableFields(CtiGlobalCallHandle.class);

    public CtiGlobalCallHandle() {
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
