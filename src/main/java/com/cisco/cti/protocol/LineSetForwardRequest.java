/*
 * Request setting the forwarding of one line, named by call manager ID and line ID, to a list of
 * forward entries; its fields add 4 + 4 + 8 = 16 bytes to the fixed part.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineSetForwardRequest extends Request {
    public int lineCallManagerID;
    public int lineID;
    /**
     * Entries are read one after another, each behind a 4-byte length; a negative count reads back
     * as an empty array, not null.
     */
    public CtiCallForwardInformation[] forwardArray;

    private static final Field[] serializableFields = calculateSerializableFields(LineSetForwardRequest.class);

    public LineSetForwardRequest() {
        super(0, 121);
    }

    public LineSetForwardRequest(int sequenceNumber, int lineCallManagerID, int lineID,
            CtiCallForwardInformation[] forwardArray) {
        super(sequenceNumber, 121);
        this.lineCallManagerID = lineCallManagerID;
        this.lineID = lineID;
        this.forwardArray = forwardArray;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
