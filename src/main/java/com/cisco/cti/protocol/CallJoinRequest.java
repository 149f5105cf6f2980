/*
 * Request of type 174 on one call leg that names the other calls as an array of ClientCallHandle.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallJoinRequest extends CallRequest {
    public ClientCallHandle[] otherCalls;

    private static final Field[] serializableFields = calculateSerializableFields(CallJoinRequest.class);

    public CallJoinRequest() {
        super(0, 174);
    }

    public CallJoinRequest(int sequenceNumber, int lineCallManagerID, int lineID, int callCallManagerID,
            int callLegID, ClientCallHandle[] otherCalls) {
        super(sequenceNumber, 174, lineCallManagerID, lineID, callCallManagerID, callLegID);
        // The array is stored as passed, without a copy. The no-arg form leaves it null rather
        // than empty.
        this.otherCalls = otherCalls;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
