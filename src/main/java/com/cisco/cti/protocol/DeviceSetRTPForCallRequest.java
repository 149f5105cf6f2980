/*
 * Request with message ID 164 sent to an open device that names a call leg and gives an int
 * address, a port and an RTPDestinationV6 object for it.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceSetRTPForCallRequest extends DeviceRequest {
    /**
     * Call identity, kept apart from the inherited callManagerID, which belongs to the device
     * handle rather than the call.
     */
    public int callCallManagerID;
    public int callLegID;
    public int ipAddr;
    public int rtpPortNumber;
    public RTPDestinationV6 rtpDest_v6;

    private static final Field[] serializableFields = calculateSerializableFields(DeviceSetRTPForCallRequest.class);

    public DeviceSetRTPForCallRequest() {
        super(0, 164);
    }

    public DeviceSetRTPForCallRequest(int sequenceNumber, int callManagerID, int deviceID,
            int callCallManagerID, int callLegID, int ipAddr, int rtpPortNumber,
            RTPDestinationV6 rtpDest_v6) {
        super(sequenceNumber, 164, callManagerID, deviceID);
        this.callCallManagerID = callCallManagerID;
        this.callLegID = callLegID;
        this.ipAddr = ipAddr;
        this.rtpPortNumber = rtpPortNumber;
        this.rtpDest_v6 = rtpDest_v6;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
