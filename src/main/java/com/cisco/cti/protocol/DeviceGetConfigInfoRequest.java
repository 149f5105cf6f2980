/*
 * Request with message ID 194 that names a device rather than addressing an open one, so it
 * extends Request directly and carries no device handle fields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceGetConfigInfoRequest extends Request {
    public String deviceName;

    private static final Field[] serializableFields = calculateSerializableFields(DeviceGetConfigInfoRequest.class);

    public DeviceGetConfigInfoRequest() {
        super(0, 194);
    }

    public DeviceGetConfigInfoRequest(int sequenceNumber, String deviceName) {
        super(sequenceNumber, 194);
        this.deviceName = deviceName;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
