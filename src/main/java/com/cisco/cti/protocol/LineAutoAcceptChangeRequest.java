/*
 * Request of type 201 that sets autoAcceptStatus on the line addressed by lineCallManagerID and
 * lineID. The reply of type 202 and the line event of type 203 carry a field of the same name.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineAutoAcceptChangeRequest extends Request {
    public int lineCallManagerID;
    public int lineID;
    public int autoAcceptStatus;

    private static final Field[] serializableFields = calculateSerializableFields(LineAutoAcceptChangeRequest.class);

    public LineAutoAcceptChangeRequest() {
        super(0, 201);
    }

    /**
     * The arguments are assigned in field declaration order, which is the order the encoding takes
     * them through serializableFields.
     */
    public LineAutoAcceptChangeRequest(int sequenceNumber, int lineCallManagerID, int lineID,
            int autoAcceptStatus) {
        super(sequenceNumber, 201);
        this.lineCallManagerID = lineCallManagerID;
        this.lineID = lineID;
        this.autoAcceptStatus = autoAcceptStatus;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
