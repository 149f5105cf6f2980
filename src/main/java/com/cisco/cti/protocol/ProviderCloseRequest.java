/*
 * Request with no fields of its own; the sequence number is the only value its constructors take,
 * 0 in the no-argument form.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Closes the provider session.
 */
public final class ProviderCloseRequest extends Request {
    private static final Field[] serializableFields = calculateSerializableFields(ProviderCloseRequest.class);

    public ProviderCloseRequest() {
        super(0, 9);
    }

    public ProviderCloseRequest(int sequenceNumber) {
        super(sequenceNumber, 9);
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
