/*
 * Request of type 143 that unparks the call parked at parkDN onto the line, under the given global
 * call handle, with callingParty as a string. Its reply is type 144.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineCallUnParkRequest extends Request {
    public int lineCallManagerID;
    public int lineID;
    /**
     * This field and callID are the global call handle, laid out as in the other line call
     * requests.
     */
    public int globalCallManagerID;
    public int callID;
    public String callingParty;
    public String parkDN;

    private static final Field[] serializableFields = calculateSerializableFields(LineCallUnParkRequest.class);

    public LineCallUnParkRequest() {
        super(0, 143);
    }

    /**
     * The parameters follow the field order; the no-arg form leaves both strings null.
     */
    public LineCallUnParkRequest(int sequenceNumber, int lineCallManagerID, int lineID,
            int globalCallManagerID, int callID, String callingParty, String parkDN) {
        super(sequenceNumber, 143);
        this.lineCallManagerID = lineCallManagerID;
        this.lineID = lineID;
        this.globalCallManagerID = globalCallManagerID;
        this.callID = callID;
        this.callingParty = callingParty;
        this.parkDN = parkDN;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
