/*
 * Request with message ID 198 and no fields of its own; with only a no-argument constructor,
 * callers set the inherited public device handle fields directly.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceExistingMediaResourceRequest extends DeviceRequest {
    private static final Field[] serializableFields = calculateSerializableFields(DeviceExistingMediaResourceRequest.class);

    public DeviceExistingMediaResourceRequest() {
        super(0, 198);
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
