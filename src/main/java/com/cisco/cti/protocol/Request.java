package com.cisco.cti.protocol;

/**
 * Base class for every request the client sends. The sequence number is serialized as the first
 * field and comes back unchanged in the matching response.
 */
public abstract class Request extends Message {
    public int sequenceNumber;

    /**
     * Note the order: sequence number first, message ID second, unlike Response.
     */
    Request(int sequenceNumber, int messageID) {
        super(messageID);
        this.sequenceNumber = sequenceNumber;
    }
}
