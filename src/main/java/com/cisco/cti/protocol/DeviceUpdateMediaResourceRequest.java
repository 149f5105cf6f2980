/*
 * Request with message ID 186 and no fields of its own; only a no-argument constructor exists,
 * leaving the sequence number and handle at 0.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceUpdateMediaResourceRequest extends DeviceRequest {
    private static final Field[] serializableFields = calculateSerializableFields(DeviceUpdateMediaResourceRequest.class);

    public DeviceUpdateMediaResourceRequest() {
        super(0, 186);
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
