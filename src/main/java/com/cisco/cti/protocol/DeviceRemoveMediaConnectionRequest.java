/*
 * Request with message ID 189 and no body fields; only a no-argument constructor exists, so the
 * sequence number and handle fields stay 0 unless assigned.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceRemoveMediaConnectionRequest extends DeviceRequest {
    private static final Field[] serializableFields = calculateSerializableFields(DeviceRemoveMediaConnectionRequest.class);

    public DeviceRemoveMediaConnectionRequest() {
        super(0, 189);
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
