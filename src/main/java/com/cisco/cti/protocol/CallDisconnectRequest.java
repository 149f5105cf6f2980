/*
 * Request of type 66 that names a call leg only by its line and call handles, with no fields of
 * its own. The no-arg form starts at sequence number 0.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallDisconnectRequest extends CallRequest {
    private static final Field[] serializableFields = calculateSerializableFields(CallDisconnectRequest.class);

    public CallDisconnectRequest() {
        super(0, 66);
    }

    public CallDisconnectRequest(int sequenceNumber, int lineCallManagerID, int lineID, int callCallManagerID,
            int callLegID) {
        super(sequenceNumber, 66, lineCallManagerID, lineID, callCallManagerID, callLegID);
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
