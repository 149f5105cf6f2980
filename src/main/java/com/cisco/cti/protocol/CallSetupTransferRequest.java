/*
 * Builds request 82, which names a second call by globalCallManagerID and callID, a destination
 * with its partition, user data, and whether the transfer is consultative. Apart from that flag
 * and its type, it matches CallSetupConferenceRequest field for field.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallSetupTransferRequest extends CallRequest {
    public int globalCallManagerID;
    public int callID;
    public String destination;
    public String partition;
    public byte[] userData;
    public boolean consultative;

    private static final Field[] serializableFields = calculateSerializableFields(CallSetupTransferRequest.class);

    public CallSetupTransferRequest() {
        super(0, 82);
    }

    public CallSetupTransferRequest(int sequenceNumber, int lineCallManagerID, int lineID,
            int callCallManagerID, int callLegID, int globalCallManagerID, int callID, String destination,
            String partition, byte[] userData, boolean consultative) {
        super(sequenceNumber, 82, lineCallManagerID, lineID, callCallManagerID, callLegID);
        this.globalCallManagerID = globalCallManagerID;
        this.callID = callID;
        this.destination = destination;
        this.partition = partition;
        // Stores the array reference as given, so edits to the caller's array after construction
        // change what the request carries.
        this.userData = userData;
        this.consultative = consultative;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
