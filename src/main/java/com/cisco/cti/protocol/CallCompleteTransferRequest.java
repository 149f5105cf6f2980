/*
 * Request of type 62 with the same shape as the conference completion request: a call leg plus
 * another leg given by otherCallManagerID and otherCallLegID.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallCompleteTransferRequest extends CallRequest {
    public int otherCallManagerID;
    public int otherCallLegID;

    private static final Field[] serializableFields = calculateSerializableFields(CallCompleteTransferRequest.class);

    /**
     * The no-arg form starts at sequence number 0, with both other-leg IDs at 0.
     */
    public CallCompleteTransferRequest() {
        super(0, 62);
    }

    public CallCompleteTransferRequest(int sequenceNumber, int lineCallManagerID, int lineID,
            int callCallManagerID, int callLegID, int otherCallManagerID, int otherCallLegID) {
        super(sequenceNumber, 62, lineCallManagerID, lineID, callCallManagerID, callLegID);
        this.otherCallManagerID = otherCallManagerID;
        this.otherCallLegID = otherCallLegID;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
