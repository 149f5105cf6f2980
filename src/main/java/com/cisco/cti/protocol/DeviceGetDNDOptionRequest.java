/*
 * Request with message ID 247 that asks about an open device; it has no body, and the full
 * constructor only fills the header and the inherited device handle.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceGetDNDOptionRequest extends DeviceRequest {
    private static final Field[] serializableFields = calculateSerializableFields(DeviceGetDNDOptionRequest.class);

    public DeviceGetDNDOptionRequest() {
        super(0, 247);
    }

    public DeviceGetDNDOptionRequest(int sequenceNumber, int callManagerID, int deviceID) {
        super(sequenceNumber, 247, callManagerID, deviceID);
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
