/*
 * Request of type 252 on one call leg that also names a second leg by otherCallManagerID and
 * otherCallLegID.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallConferenceDropPartyRequest extends CallRequest {
    public int otherCallManagerID;
    public int otherCallLegID;

    private static final Field[] serializableFields = calculateSerializableFields(CallConferenceDropPartyRequest.class);

    public CallConferenceDropPartyRequest() {
        super(0, 252);
    }

    /**
     * Arguments follow the shared order: sequence number, line manager and line, call manager and
     * leg, then the second leg's two IDs.
     */
    public CallConferenceDropPartyRequest(int sequenceNumber, int lineCallManagerID, int lineID,
            int callCallManagerID, int callLegID, int otherCallManagerID, int otherCallLegID) {
        super(sequenceNumber, 252, lineCallManagerID, lineID, callCallManagerID, callLegID);
        this.otherCallManagerID = otherCallManagerID;
        this.otherCallLegID = otherCallLegID;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
