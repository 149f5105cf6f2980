/*
 * Request with message ID 210 addressed to an open device by callManagerID and deviceID; it adds
 * no body fields, so the header and handle are its whole content.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceGetDeviceStateRequest extends DeviceRequest {
    private static final Field[] serializableFields = calculateSerializableFields(DeviceGetDeviceStateRequest.class);

    public DeviceGetDeviceStateRequest() {
        super(0, 210);
    }

    public DeviceGetDeviceStateRequest(int sequenceNumber, int callManagerID, int deviceID) {
        super(sequenceNumber, 210, callManagerID, deviceID);
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
