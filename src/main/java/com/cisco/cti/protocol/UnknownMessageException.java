package com.cisco.cti.protocol;

/**
 * The message ID read has no class in MessageID.CLASS_TABLE.
 */
public class UnknownMessageException extends DeserializationException {
    public UnknownMessageException(int messageID, byte[] data, int length, String message) {
        // Example message: "unknown message ID 999: " followed by the given text.
        super("unknown message ID " + messageID + ": " + message);
        setMessageData(data, length);
    }
}
