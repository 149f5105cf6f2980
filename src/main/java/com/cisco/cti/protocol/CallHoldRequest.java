/*
 * Request of type 74 that names a call leg by its line and call handles and carries no other
 * fields. The no-arg form uses sequence number 0.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallHoldRequest extends CallRequest {
    private static final Field[] serializableFields = calculateSerializableFields(CallHoldRequest.class);

    public CallHoldRequest() {
        super(0, 74);
    }

    public CallHoldRequest(int sequenceNumber, int lineCallManagerID, int lineID, int callCallManagerID,
            int callLegID) {
        super(sequenceNumber, 74, lineCallManagerID, lineID, callCallManagerID, callLegID);
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
