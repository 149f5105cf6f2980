package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Starts an enumeration of the lines of a device; the response carries the enumeration handle.
 */
public final class DeviceGetLineInfoRequest extends Request {
    /**
     * Addressed by name like DeviceGetConfigInfoRequest, so the device need not be open and no
     * handle is carried.
     */
    public String deviceName;

    private static final Field[] serializableFields = calculateSerializableFields(DeviceGetLineInfoRequest.class);

    public DeviceGetLineInfoRequest() {
        super(0, 24);
    }

    public DeviceGetLineInfoRequest(int sequenceNumber, String deviceName) {
        super(sequenceNumber, 24);
        this.deviceName = deviceName;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
