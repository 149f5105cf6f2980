/*
 * Request of type 52 on one call leg, with a destination and a cause. Both constructors set type
 * 52, and the encoding field list is computed once when the class initializes.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallAnswerRequest extends CallRequest {
    public String destination;
    public int cause;

    private static final Field[] serializableFields = calculateSerializableFields(CallAnswerRequest.class);

    /**
     * Starts at sequence number 0, with a null destination and cause 0.
     */
    public CallAnswerRequest() {
        super(0, 52);
    }

    public CallAnswerRequest(int sequenceNumber, int lineCallManagerID, int lineID, int callCallManagerID,
            int callLegID, String destination, int cause) {
        super(sequenceNumber, 52, lineCallManagerID, lineID, callCallManagerID, callLegID);
        this.destination = destination;
        this.cause = cause;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
