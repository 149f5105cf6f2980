/*
 * Builds request 242, which turns do-not-disturb on or off for one device with a single boolean.
 * The no-argument form leaves it false and passes 0 as the sequence number.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceDNDSetRequest extends DeviceRequest {
    public boolean dndStatus;

    private static final Field[] serializableFields = calculateSerializableFields(DeviceDNDSetRequest.class);

    public DeviceDNDSetRequest() {
        super(0, 242);
    }

    public DeviceDNDSetRequest(int sequenceNumber, int callManagerID, int deviceID, boolean dndStatus) {
        super(sequenceNumber, 242, callManagerID, deviceID);
        this.dndStatus = dndStatus;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
