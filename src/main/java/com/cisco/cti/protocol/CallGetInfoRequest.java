/*
 * Request of type 72 that names a call leg by its line and call handles and carries no other
 * fields. The no-arg form uses sequence number 0.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallGetInfoRequest extends CallRequest {
    private static final Field[] serializableFields = calculateSerializableFields(CallGetInfoRequest.class);

    public CallGetInfoRequest() {
        super(0, 72);
    }

    public CallGetInfoRequest(int sequenceNumber, int lineCallManagerID, int lineID, int callCallManagerID,
            int callLegID) {
        super(sequenceNumber, 72, lineCallManagerID, lineID, callCallManagerID, callLegID);
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
