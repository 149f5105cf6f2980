package com.cisco.cti.protocol;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * The stream messages are read from with Message.read. Holds the scratch buffer that Message.read
 * reuses from one message to the next.
 */
public class MessageInputStream extends FilterInputStream {
    private byte[] scratchBuffer = new byte[Message.DEFAULT_SCRATCH_BUFFER_SIZE];

    public MessageInputStream(InputStream in) {
        super(in);
    }

    byte[] getScratchBuffer() {
        return scratchBuffer;
    }

    /**
     * Nothing here is synchronized. The buffer is shared by every message read from this stream,
     * one at a time.
     */
    void setScratchBuffer(byte[] buffer) {
        scratchBuffer = buffer;
    }
}
