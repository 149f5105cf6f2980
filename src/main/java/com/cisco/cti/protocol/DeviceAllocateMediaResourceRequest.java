/*
 * Builds request 180 for a device. Its only constructor takes no arguments and passes 0 where
 * other device requests pass the sequence number.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceAllocateMediaResourceRequest extends DeviceRequest {
    private static final Field[] serializableFields = calculateSerializableFields(DeviceAllocateMediaResourceRequest.class);

    public DeviceAllocateMediaResourceRequest() {
        super(0, 180);
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
