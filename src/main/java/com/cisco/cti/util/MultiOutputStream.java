/*
 * Fans every write, flush and close out to each stream registered in a VectorLight, walking it
 * under the list's monitor. An IOException from one stream is caught and dropped, so the remaining
 * streams still receive the call and write and flush never report an IOException to the caller.
 */
package com.cisco.cti.util;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;

public class MultiOutputStream extends OutputStream {
    private VectorLight streams = new VectorLight();

    public final void addOutputStream(OutputStream c) {
        this.streams.addElement(c);
    }

    public final void removeOutputStream(OutputStream c) {
        this.streams.removeElement(c);
    }

    /**
     * The elements() result serves here as an Enumeration and in the loops below as the package's
     * Iterator.
     */
    public final Enumeration streams() {
        return this.streams.elements();
    }

    public final void close() throws IOException {
        synchronized (this.streams) {
            try {
                Iterator iter = this.streams.elements();
                while (iter.isValid()) {
                    OutputStream probe = (OutputStream) iter.get();
                    try {
                        probe.close();
                    } catch (IOException e) {
                        // getCause's result is discarded, so the failure goes unreported.
                        e.getCause();
                    } finally {
                        if (probe != null) probe.close();
                    }
                    iter.advance();
                }
            } finally {
                // In finally, so the registered streams are removed even when closing one throws.
                if (this.streams != null) {
                    this.streams.removeAllElements();
                }
            }
        }
    }

    public final void flush() throws IOException {
        synchronized (this.streams) {
            Iterator iter = this.streams.elements();
            while (iter.isValid()) {
                OutputStream probe = (OutputStream) iter.get();
                try {
                    probe.flush();
                } catch (IOException e) {
                    // The exception is dropped and the next stream is still flushed.
                    e.getCause();
                }
                iter.advance();
            }
        }
    }

    public final void write(int b) throws IOException {
        synchronized (this.streams) {
            Iterator iter = this.streams.elements();
            while (iter.isValid()) {
                OutputStream probe = (OutputStream) iter.get();
                try {
                    probe.write(b);
                } catch (IOException e) {
                    e.getCause();
                }
                iter.advance();
            }
        }
    }

    public final void write(byte b[]) throws IOException {
        synchronized (this.streams) {
            Iterator iter = this.streams.elements();
            while (iter.isValid()) {
                OutputStream probe = (OutputStream) iter.get();
                try {
                    probe.write(b);
                } catch (IOException e) {
                    e.getCause();
                }
                iter.advance();
            }
        }
    }

    /**
     * The third argument goes to OutputStream.write as a length, not an end index: write(buf, 2,
     * 3) sends buf[2], buf[3] and buf[4] to each stream.
     */
    public final void write(byte b[], int from, int to) throws IOException {
        synchronized (this.streams) {
            Iterator iter = this.streams.elements();
            while (iter.isValid()) {
                OutputStream probe = (OutputStream) iter.get();
                try {
                    probe.write(b, from, to);
                } catch (IOException e) {
                    e.getCause();
                }
                iter.advance();
            }
        }
    }
}
