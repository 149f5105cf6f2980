/*
 * Request of type 172 on one call leg that names a second call by a ClientCallHandle, stored as
 * passed.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallDirectTransferRequest extends CallRequest {
    public ClientCallHandle otherCall;

    private static final Field[] serializableFields = calculateSerializableFields(CallDirectTransferRequest.class);

    /**
     * The no-arg form starts at sequence number 0 and leaves otherCall null until it is set.
     */
    public CallDirectTransferRequest() {
        super(0, 172);
    }

    public CallDirectTransferRequest(int sequenceNumber, int lineCallManagerID, int lineID,
            int callCallManagerID, int callLegID, ClientCallHandle otherCall) {
        super(sequenceNumber, 172, lineCallManagerID, lineID, callCallManagerID, callLegID);
        this.otherCall = otherCall;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
