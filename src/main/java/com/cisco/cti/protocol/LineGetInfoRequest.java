/*
 * Request of type 45 that asks for the state of the line addressed by lineCallManagerID and
 * lineID; LineGetInfoResponse, of type 46, is the reply.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineGetInfoRequest extends Request {
    public int lineCallManagerID;
    public int lineID;

    private static final Field[] serializableFields = calculateSerializableFields(LineGetInfoRequest.class);

    public LineGetInfoRequest() {
        super(0, 45);
    }

    /**
     * The no-arg form leaves the handle at 0; this form sets it with sequence number first.
     */
    public LineGetInfoRequest(int sequenceNumber, int lineCallManagerID, int lineID) {
        super(sequenceNumber, 45);
        this.lineCallManagerID = lineCallManagerID;
        this.lineID = lineID;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
