/*
 * Request of type 228 with no fields of its own, naming a call leg by line manager, line, call
 * manager and leg ID. The no-arg form starts at sequence number 0.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallIntercomTalkbackRequest extends CallRequest {
    private static final Field[] serializableFields = calculateSerializableFields(CallIntercomTalkbackRequest.class);

    public CallIntercomTalkbackRequest() {
        super(0, 228);
    }

    public CallIntercomTalkbackRequest(int sequenceNumber, int lineCallManagerID, int lineID,
            int callCallManagerID, int callLegID) {
        super(sequenceNumber, 228, lineCallManagerID, lineID, callCallManagerID, callLegID);
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
