/*
 * Request with message ID 28 for an open device that selects a lamp by its lamp and instance
 * numbers and gives the new mode, all as ints.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceSetLampModeRequest extends DeviceRequest {
    public int lamp;
    public int instance;
    public int mode;

    private static final Field[] serializableFields = calculateSerializableFields(DeviceSetLampModeRequest.class);

    public DeviceSetLampModeRequest() {
        super(0, 28);
    }

    /**
     * Fills the header, the device handle and the three lamp fields in one step.
     */
    public DeviceSetLampModeRequest(int sequenceNumber, int callManagerID, int deviceID, int lamp,
            int instance, int mode) {
        super(sequenceNumber, 28, callManagerID, deviceID);
        this.lamp = lamp;
        this.instance = instance;
        this.mode = mode;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
