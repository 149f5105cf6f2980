package com.cisco.cti.protocol;

/**
 * Base class for every response. sequenceNumber echoes the request's, result is 0 on success.
 */
public abstract class Response extends Message {
    public int sequenceNumber;
    public int result;

    /**
     * Leaves sequenceNumber and result at 0, which reads as success until set.
     */
    Response(int messageID) {
        super(messageID);
    }

    Response(int messageID, int sequenceNumber) {
        super(messageID);
        this.sequenceNumber = sequenceNumber;
    }
}
