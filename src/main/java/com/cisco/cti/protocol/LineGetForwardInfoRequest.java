/*
 * Request of type 124 that asks for the forwarding settings of the line addressed by
 * lineCallManagerID and lineID; the reply is type 125.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineGetForwardInfoRequest extends Request {
    public int lineCallManagerID;
    public int lineID;

    private static final Field[] serializableFields = calculateSerializableFields(LineGetForwardInfoRequest.class);

    public LineGetForwardInfoRequest() {
        super(0, 124);
    }

    /**
     * The sequence number comes first, then the line handle in field order.
     */
    public LineGetForwardInfoRequest(int sequenceNumber, int lineCallManagerID, int lineID) {
        super(sequenceNumber, 124);
        this.lineCallManagerID = lineCallManagerID;
        this.lineID = lineID;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
