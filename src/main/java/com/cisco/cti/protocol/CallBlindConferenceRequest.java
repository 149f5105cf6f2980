/*
 * Request of type 54 on one call leg that names a global call by manager and call ID, a
 * destination with its partition, and raw user data. The handle arguments go to the superclass in
 * line-then-call order, the same layout CallEvent uses.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallBlindConferenceRequest extends CallRequest {
    public int globalCallManagerID;
    public int callID;
    public String destination;
    public String partition;
    public byte[] userData;

    private static final Field[] serializableFields = calculateSerializableFields(CallBlindConferenceRequest.class);

    public CallBlindConferenceRequest() {
        super(0, 54);
    }

    public CallBlindConferenceRequest(int sequenceNumber, int lineCallManagerID, int lineID,
            int callCallManagerID, int callLegID, int globalCallManagerID, int callID, String destination,
            String partition, byte[] userData) {
        super(sequenceNumber, 54, lineCallManagerID, lineID, callCallManagerID, callLegID);
        this.globalCallManagerID = globalCallManagerID;
        this.callID = callID;
        this.destination = destination;
        this.partition = partition;
        // The userData array is stored as passed, not copied, so later changes by the caller show
        // in this request.
        this.userData = userData;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
