/*
 * Nested element with a single String field, which Serializer writes as UTF-8 bytes.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * A display string that may hold any characters.
 */
public final class UnicodeString extends ProtocolElement {
    /**
     * Its length on the wire counts UTF-8 bytes, not characters; a null value is written with
     * length -1.
     */
    public String unicodedisplayName;
    private static final Field[] serializableFields = calculateSerializableFields(UnicodeString.class);

    public UnicodeString() {
    }

    public UnicodeString(String unicodedisplayName) {
        this.unicodedisplayName = unicodedisplayName;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
