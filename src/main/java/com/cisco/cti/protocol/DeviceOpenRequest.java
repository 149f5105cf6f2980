/*
 * Extends Request rather than DeviceRequest, since no device handle exists yet; the device is
 * named and given an event filter and a mode instead.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Opens a device by name; the response carries its device handle.
 */
public final class DeviceOpenRequest extends Request {
    public String deviceName;
    public DeviceEventFilter eventFilter;
    public int mode;

    private static final Field[] serializableFields = calculateSerializableFields(DeviceOpenRequest.class);

    public DeviceOpenRequest() {
        super(0, 16);
    }

    /**
     * Stores the filter object by reference, not a copy; the no-argument form leaves deviceName
     * and eventFilter null and mode 0.
     */
    public DeviceOpenRequest(int sequenceNumber, String deviceName, DeviceEventFilter eventFilter, int mode) {
        super(sequenceNumber, 16);
        this.deviceName = deviceName;
        this.eventFilter = eventFilter;
        this.mode = mode;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
