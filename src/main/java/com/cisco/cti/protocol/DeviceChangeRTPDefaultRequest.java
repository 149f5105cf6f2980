/*
 * Builds request 157, which sets a device's default RTP address and port, both as plain ints; the
 * reply carries type 158.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceChangeRTPDefaultRequest extends DeviceRequest {
    /**
     * Neither value is converted or range-checked here; each is stored exactly as passed.
     */
    public int ipAddr;
    public int rtpPortNumber;

    private static final Field[] serializableFields = calculateSerializableFields(DeviceChangeRTPDefaultRequest.class);

    public DeviceChangeRTPDefaultRequest() {
        super(0, 157);
    }

    public DeviceChangeRTPDefaultRequest(int sequenceNumber, int callManagerID, int deviceID, int ipAddr,
            int rtpPortNumber) {
        super(sequenceNumber, 157, callManagerID, deviceID);
        this.ipAddr = ipAddr;
        this.rtpPortNumber = rtpPortNumber;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
