/*
 * Builds request 141, which parks one call leg. It adds a park mode and a target number to the
 * line and call handles that CallRequest holds, and its field list is computed once per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallParkRequest extends CallRequest {
    public int parkMode;
    public String parkDN;

    private static final Field[] serializableFields = calculateSerializableFields(CallParkRequest.class);

    /**
     * Passes 0 as the sequence number. CallRequest's two-argument constructor sets no handle, so
     * every handle field stays 0 until it is assigned.
     */
    public CallParkRequest() {
        super(0, 141);
    }

    public CallParkRequest(int sequenceNumber, int lineCallManagerID, int lineID, int callCallManagerID,
            int callLegID, int parkMode, String parkDN) {
        super(sequenceNumber, 141, lineCallManagerID, lineID, callCallManagerID, callLegID);
        this.parkMode = parkMode;
        this.parkDN = parkDN;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
