package com.cisco.cti.protocol;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The stream messages are written to. Several threads may write; each message goes out whole.
 */
public class MessageOutputStream extends FilterOutputStream {
    private byte[] scratchBuffer = new byte[Message.DEFAULT_SCRATCH_BUFFER_SIZE];

    public MessageOutputStream(OutputStream out) {
        super(out);
    }

    /**
     * Locked so that messages written by different threads go out one after another.
     */
    public synchronized void write(Message message) throws IOException {
        message.write(this);
    }

    /**
     * Passes the whole range through, where FilterOutputStream's own version writes byte by byte.
     */
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }

    byte[] getScratchBuffer() {
        return scratchBuffer;
    }

    void setScratchBuffer(byte[] buffer) {
        scratchBuffer = buffer;
    }
}
