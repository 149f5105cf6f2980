/*
 * Builds request 78, which retrieves one call leg. It needs nothing beyond the line and call
 * handles CallRequest already holds, and CallRetrieveResponse carries type 79.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallRetrieveRequest extends CallRequest {
    private static final Field[] serializableFields = calculateSerializableFields(CallRetrieveRequest.class);

    public CallRetrieveRequest() {
        super(0, 78);
    }

    public CallRetrieveRequest(int sequenceNumber, int lineCallManagerID, int lineID, int callCallManagerID,
            int callLegID) {
        super(sequenceNumber, 78, lineCallManagerID, lineID, callCallManagerID, callLegID);
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
