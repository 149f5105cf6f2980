/*
 * Builds request 20, which sends a new event filter for one device named by call manager ID and
 * device ID. The filter is held by reference and may be null.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceChangeEventFilterRequest extends DeviceRequest {
    /**
     * Null after the no-argument constructor until it is assigned.
     */
    public DeviceEventFilter eventFilter;

    private static final Field[] serializableFields = calculateSerializableFields(DeviceChangeEventFilterRequest.class);

    public DeviceChangeEventFilterRequest() {
        super(0, 20);
    }

    public DeviceChangeEventFilterRequest(int sequenceNumber, int callManagerID, int deviceID,
            DeviceEventFilter eventFilter) {
        super(sequenceNumber, 20, callManagerID, deviceID);
        this.eventFilter = eventFilter;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
