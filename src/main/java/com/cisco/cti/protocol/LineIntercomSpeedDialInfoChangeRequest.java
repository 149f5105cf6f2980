/*
 * Request of type 224 that sets the intercom target of the line addressed by lineCallManagerID and
 * lineID to intercomInfo, together with isIntercomTargetSet. The reply is type 225.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineIntercomSpeedDialInfoChangeRequest extends Request {
    public int lineCallManagerID;
    public int lineID;
    /**
     * This is null after the no-arg constructor, unlike the intercom fields of the events, which
     * start as empty objects.
     */
    public LineIntercomSpeedDialInfo intercomInfo;
    public boolean isIntercomTargetSet;

    private static final Field[] serializableFields = calculateSerializableFields(LineIntercomSpeedDialInfoChangeRequest.class);

    public LineIntercomSpeedDialInfoChangeRequest() {
        super(0, 224);
    }

    /**
     * The parameters follow the field order, and intercomInfo is stored by reference.
     */
    public LineIntercomSpeedDialInfoChangeRequest(int sequenceNumber, int lineCallManagerID, int lineID,
            LineIntercomSpeedDialInfo intercomInfo, boolean isIntercomTargetSet) {
        super(sequenceNumber, 224);
        this.lineCallManagerID = lineCallManagerID;
        this.lineID = lineID;
        this.intercomInfo = intercomInfo;
        this.isIntercomTargetSet = isIntercomTargetSet;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
