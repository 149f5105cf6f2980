/*
 * Builds request 68, which plays digits on one call leg. The digits and againstType travel with
 * the line and call handles that CallRequest holds.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Plays DTMF digits on the call, one int per digit as Call.PlayDTMF codes them.
 */
public final class CallPlayDtmfRequest extends CallRequest {
    public int[] digits;
    public int againstType;

    private static final Field[] serializableFields = calculateSerializableFields(CallPlayDtmfRequest.class);

    public CallPlayDtmfRequest() {
        super(0, 68);
    }

    public CallPlayDtmfRequest(int sequenceNumber, int lineCallManagerID, int lineID, int callCallManagerID,
            int callLegID, int[] digits, int againstType) {
        super(sequenceNumber, 68, lineCallManagerID, lineID, callCallManagerID, callLegID);
        // Stores the array reference as given, without a copy, so later edits to the caller's
        // array change the request; a null array passes through too.
        this.digits = digits;
        this.againstType = againstType;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
