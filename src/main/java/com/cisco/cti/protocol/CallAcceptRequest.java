/*
 * Request of type 50 on one call leg, carrying a destination and a reason. The field list for its
 * encoding is built once, when the class initializes, and every instance shares it through
 * getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallAcceptRequest extends CallRequest {
    public String destination;
    public int reason;

    private static final Field[] serializableFields = calculateSerializableFields(CallAcceptRequest.class);

    /**
     * The no-arg form passes sequence number 0 and leaves destination null and reason 0 until they
     * are set.
     */
    public CallAcceptRequest() {
        super(0, 50);
    }

    public CallAcceptRequest(int sequenceNumber, int lineCallManagerID, int lineID, int callCallManagerID,
            int callLegID, String destination, int reason) {
        super(sequenceNumber, 50, lineCallManagerID, lineID, callCallManagerID, callLegID);
        this.destination = destination;
        this.reason = reason;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
