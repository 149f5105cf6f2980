/*
 * Request of type 58 that names only a call leg, by its line and call handles. The no-arg form
 * starts at sequence number 0 and leaves the handle fields to the superclass.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallCloseRequest extends CallRequest {
    private static final Field[] serializableFields = calculateSerializableFields(CallCloseRequest.class);

    public CallCloseRequest() {
        super(0, 58);
    }

    public CallCloseRequest(int sequenceNumber, int lineCallManagerID, int lineID, int callCallManagerID,
            int callLegID) {
        super(sequenceNumber, 58, lineCallManagerID, lineID, callCallManagerID, callLegID);
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
