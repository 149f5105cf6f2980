package com.cisco.cti.protocol;

/**
 * A message could not be read. Keeps a copy of the bytes read so far for diagnosis.
 */
public class DeserializationException extends SerializationException {
    private byte[] messageData;

    public DeserializationException(String message) {
        super(message);
    }

    /**
     * Keeps a copy of the first length bytes of data (the stream reuses its buffer).
     */
    public void setMessageData(byte[] data, int length) {
        // Null clears any copy kept earlier.
        if (data == null) {
            messageData = null;
            return;
        }
        // Clamped to the array: with 10 bytes, length 4 copies 4 and length 20 copies all 10.
        messageData = new byte[Math.min(length, data.length)];
        System.arraycopy(data, 0, messageData, 0, messageData.length);
    }
}
