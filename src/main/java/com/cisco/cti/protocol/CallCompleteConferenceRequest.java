/*
 * Request of type 60 on one call leg that also names a second leg by call manager and leg ID.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallCompleteConferenceRequest extends CallRequest {
    public int otherCallManagerID;
    public int otherCallLegID;

    private static final Field[] serializableFields = calculateSerializableFields(CallCompleteConferenceRequest.class);

    public CallCompleteConferenceRequest() {
        super(0, 60);
    }

    /**
     * The first four IDs give the line and the call acted on. The last two name the other leg and
     * are stored here rather than in the superclass.
     */
    public CallCompleteConferenceRequest(int sequenceNumber, int lineCallManagerID, int lineID,
            int callCallManagerID, int callLegID, int otherCallManagerID, int otherCallLegID) {
        super(sequenceNumber, 60, lineCallManagerID, lineID, callCallManagerID, callLegID);
        this.otherCallManagerID = otherCallManagerID;
        this.otherCallLegID = otherCallLegID;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
