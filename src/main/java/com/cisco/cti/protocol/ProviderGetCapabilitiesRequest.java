/*
 * Request with no fields of its own; the sequence number is the only value its constructors take,
 * 0 in the no-argument form.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderGetCapabilitiesRequest extends Request {
    private static final Field[] serializableFields = calculateSerializableFields(ProviderGetCapabilitiesRequest.class);

    public ProviderGetCapabilitiesRequest() {
        super(0, 127);
    }

    public ProviderGetCapabilitiesRequest(int sequenceNumber) {
        super(sequenceNumber, 127);
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
