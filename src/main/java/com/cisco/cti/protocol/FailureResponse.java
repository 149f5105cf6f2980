package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Sent instead of the expected response when a request fails; result holds the error code.
 */
public final class FailureResponse extends Response {
    public String description;

    private static final Field[] serializableFields = calculateSerializableFields(FailureResponse.class);

    public FailureResponse() {
        // Type 0, with no sequence-number constructor, unlike the other responses; description
        // stays null until set.
        super(0);
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
