/*
 * Request of type 64 on one call leg that carries a number to dial as a string. Both constructors
 * set the type, and the no-arg one leaves number null.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallDialRequest extends CallRequest {
    public String number;

    private static final Field[] serializableFields = calculateSerializableFields(CallDialRequest.class);

    public CallDialRequest() {
        super(0, 64);
    }

    public CallDialRequest(int sequenceNumber, int lineCallManagerID, int lineID, int callCallManagerID,
            int callLegID, String number) {
        super(sequenceNumber, 64, lineCallManagerID, lineID, callCallManagerID, callLegID);
        this.number = number;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
