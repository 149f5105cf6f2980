/*
 * Request with message ID 26 that carries display text and a position for an open device, which it
 * addresses by the callManagerID and deviceID it inherits.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceDisplayStringRequest extends DeviceRequest {
    public String displayString;
    public int position;
    public String unicodeDisplayString;

    private static final Field[] serializableFields = calculateSerializableFields(DeviceDisplayStringRequest.class);

    public DeviceDisplayStringRequest() {
        super(0, 26);
    }

    /**
     * Fills the header, the device handle and all three text fields at once; the no-argument form
     * leaves sequence number 0, both strings null and position 0.
     */
    public DeviceDisplayStringRequest(int sequenceNumber, int callManagerID, int deviceID,
            String displayString, int position, String unicodeDisplayString) {
        super(sequenceNumber, 26, callManagerID, deviceID);
        this.displayString = displayString;
        this.position = position;
        this.unicodeDisplayString = unicodeDisplayString;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
