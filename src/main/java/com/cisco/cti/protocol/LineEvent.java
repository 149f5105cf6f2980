package com.cisco.cti.protocol;

/**
 * Base class for events on an open line, addressed by its line handle.
 */
public abstract class LineEvent extends Event {
    public int lineCallManagerID;
    public int lineID;

    /**
     * Leaves the line handle at 0 and 0 until a subclass or caller sets it.
     */
    LineEvent(int messageID) {
        super(messageID);
    }

    LineEvent(int messageID, int lineCallManagerID, int lineID) {
        super(messageID);
        this.lineCallManagerID = lineCallManagerID;
        this.lineID = lineID;
    }
}
