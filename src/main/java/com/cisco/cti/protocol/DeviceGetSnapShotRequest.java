/*
 * Request with message ID 217 for an open device, identified only by the inherited callManagerID
 * and deviceID; the four-argument constructor sets those along with the sequence number.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceGetSnapShotRequest extends DeviceRequest {
    private static final Field[] serializableFields = calculateSerializableFields(DeviceGetSnapShotRequest.class);

    public DeviceGetSnapShotRequest() {
        super(0, 217);
    }

    public DeviceGetSnapShotRequest(int sequenceNumber, int callManagerID, int deviceID) {
        super(sequenceNumber, 217, callManagerID, deviceID);
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
