/*
 * Keeps the writers in a Vector; println hands each line to every writer, and hasTraceWriters lets
 * a trace manager skip formatting while there are none.
 */
package com.cisco.services.tracing.implementation;

import com.cisco.services.tracing.TraceWriter;
import com.cisco.services.tracing.TraceWriterManager;

import java.util.Vector;

/**
 * Hands every trace line to each of its writers in turn.
 */
public final class TraceWriterManagerImpl implements TraceWriterManager {

    private final Vector writers = new Vector();

    public TraceWriterManagerImpl() {
    }

    public final void addTraceWriter(TraceWriter traceWriter) {
        writers.addElement(traceWriter);
    }

    public final void println(String message, int level) {
        // Loops over a snapshot array, so a writer added while a line is going out doesn't disturb
        // the loop; the new writer gets only later lines.
        Object[] all = writers.toArray();
        for (int i = 0; i < all.length; i++) {
            ((TraceWriter) all[i]).println(message, level);
        }
    }

    public final boolean hasTraceWriters() {
        return !writers.isEmpty();
    }
}
