package com.cisco.cti.protocol;

/**
 * Base class for requests on one call leg: the line handle followed by the call handle.
 */
public abstract class CallRequest extends Request {
    public int lineCallManagerID;
    public int lineID;
    public int callCallManagerID;
    public int callLegID;

    /**
     * Leaves all four handle fields at 0.
     */
    CallRequest(int sequenceNumber, int messageID) {
        super(sequenceNumber, messageID);
    }

    /**
     * Subclasses pass the sequence number first and their fixed message ID second, then the four
     * handles.
     */
    CallRequest(int sequenceNumber, int messageID, int lineCallManagerID, int lineID, int callCallManagerID,
            int callLegID) {
        super(sequenceNumber, messageID);
        this.lineCallManagerID = lineCallManagerID;
        this.lineID = lineID;
        this.callCallManagerID = callCallManagerID;
        this.callLegID = callLegID;
    }
}
