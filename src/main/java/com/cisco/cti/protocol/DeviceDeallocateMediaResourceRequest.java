/*
 * Request with message ID 183 that adds no fields of its own, so only the inherited header and
 * device handle fields describe it.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceDeallocateMediaResourceRequest extends DeviceRequest {
    private static final Field[] serializableFields = calculateSerializableFields(DeviceDeallocateMediaResourceRequest.class);

    public DeviceDeallocateMediaResourceRequest() {
        super(0, 183);
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
