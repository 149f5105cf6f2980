/*
 * Request of type 41 that closes the line addressed by lineCallManagerID and lineID; the reply is
 * type 42.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineCloseRequest extends Request {
    public int lineCallManagerID;
    public int lineID;

    private static final Field[] serializableFields = calculateSerializableFields(LineCloseRequest.class);

    public LineCloseRequest() {
        super(0, 41);
    }

    /**
     * The sequence number comes first, and the line handle follows in field order.
     */
    public LineCloseRequest(int sequenceNumber, int lineCallManagerID, int lineID) {
        super(sequenceNumber, 41);
        this.lineCallManagerID = lineCallManagerID;
        this.lineID = lineID;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
