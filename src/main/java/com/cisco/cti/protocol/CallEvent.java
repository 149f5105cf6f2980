package com.cisco.cti.protocol;

/**
 * Base class for events on one call leg: the line handle followed by the call handle.
 */
public abstract class CallEvent extends Event {
    public int lineCallManagerID;
    public int lineID;
    public int callCallManagerID;
    public int callLegID;

    /**
     * Leaves all four handle IDs at 0, to be set later.
     */
    CallEvent(int messageID) {
        super(messageID);
    }

    /**
     * The line handle comes first, then the call handle; every subclass passes them in this order.
     */
    CallEvent(int messageID, int lineCallManagerID, int lineID, int callCallManagerID, int callLegID) {
        super(messageID);
        this.lineCallManagerID = lineCallManagerID;
        this.lineID = lineID;
        this.callCallManagerID = callCallManagerID;
        this.callLegID = callLegID;
    }
}
