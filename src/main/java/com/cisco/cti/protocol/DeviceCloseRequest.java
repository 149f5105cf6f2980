/*
 * Builds request 22, which closes one device named only by call manager ID and device ID; the
 * reply carries type 23.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceCloseRequest extends DeviceRequest {
    private static final Field[] serializableFields = calculateSerializableFields(DeviceCloseRequest.class);

    public DeviceCloseRequest() {
        super(0, 22);
    }

    public DeviceCloseRequest(int sequenceNumber, int callManagerID, int deviceID) {
        super(sequenceNumber, 22, callManagerID, deviceID);
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
