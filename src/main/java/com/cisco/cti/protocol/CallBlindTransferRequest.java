/*
 * Request of type 56 with no fields of its own and only a no-arg constructor, so it always starts
 * at sequence number 0.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallBlindTransferRequest extends CallRequest {
    private static final Field[] serializableFields = calculateSerializableFields(CallBlindTransferRequest.class);

    public CallBlindTransferRequest() {
        super(0, 56);
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
