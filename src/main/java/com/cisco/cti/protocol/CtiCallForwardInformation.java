package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * One forwarding setting of a line: forward type and destination.
 */
public final class CtiCallForwardInformation extends ProtocolElement {
    /**
     * This element has only a no-arg constructor, so CfwdType starts at 0 and CallFwdDestination
     * starts null.
     */
    public int CfwdType;
    public String CallFwdDestination;
    private static final Field[] serializableFields = calculateSerializableFields(CtiCallForwardInformation.class);

    public CtiCallForwardInformation() {
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
