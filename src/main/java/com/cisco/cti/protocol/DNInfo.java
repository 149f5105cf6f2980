/*
 * Holds a name and a partition as two Strings, both null until set; the field list is computed
 * once per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * A monitored park number and its partition.
 */
public final class DNInfo extends ProtocolElement {
    public String name;
    public String partition;
    private static final Field[] serializableFields = calculateSerializableFields(DNInfo.class);

    public DNInfo() {
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
