/*
 * Request setting the ringer status of one line; its three ints add 12 bytes to the fixed part.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineSetRingerStatusRequest extends Request {
    public int lineCallManagerID;
    public int lineID;
    public int ringerStatus;

    private static final Field[] serializableFields = calculateSerializableFields(LineSetRingerStatusRequest.class);

    /**
     * Uses sequence number 0 and leaves every field at 0 for deserialize to fill.
     */
    public LineSetRingerStatusRequest() {
        super(0, 137);
    }

    public LineSetRingerStatusRequest(int sequenceNumber, int lineCallManagerID, int lineID,
            int ringerStatus) {
        super(sequenceNumber, 137);
        this.lineCallManagerID = lineCallManagerID;
        this.lineID = lineID;
        this.ringerStatus = ringerStatus;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
