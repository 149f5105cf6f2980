package com.cisco.services.tracing.implementation;

import com.cisco.services.tracing.ConditionalTrace;
import com.cisco.services.tracing.TraceManager;
import com.cisco.services.tracing.TraceModule;
import com.cisco.services.tracing.TraceWriterManager;
import com.cisco.services.tracing.UnconditionalTrace;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * The trace manager of one module. Its traces format their lines with the module name and hand
 * them to the module's writer manager. Every line gets a prefix "sequence: date", the sequence
 * being shared by all modules so that lines of several modules in one file stay in order.
 */
public final class TraceManagerImpl implements TraceManager {

    /**
     * Shared by all managers and guarded by the lock on dateFormat.
     */
    private static int sequence = 0;

    /**
     * SimpleDateFormat is not thread-safe, so every use of it is locked. Locale.US keeps the month
     * names English whatever the default locale.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd HH:mm:ss.SSS z", Locale.US);

    private final TraceModule module;
    private final TraceWriterManager traceWriterManager;
    private String[] subFacilities = new String[0];

    /** Traces by sub facility, level and kind, so each is created once */
    private final Hashtable traceTable = new Hashtable();
    private final Vector traces = new Vector();

    public TraceManagerImpl(TraceModule module, TraceWriterManager traceWriterManager) {
        this.module = module;
        this.traceWriterManager = traceWriterManager;
    }

    final void appendPrefix(StringBuffer buffer) {
        synchronized (dateFormat) {
            // Incremented under the lock, so each line gets a distinct number, in the order the
            // prefixes are built.
            buffer.append(++sequence);
            buffer.append(": ");
            buffer.append(dateFormat.format(new Date()));
        }
    }

    final String getName() {
        return module.getTraceModuleName();
    }

    final void logMessage(String message, int level) {
        traceWriterManager.println(message, level);
    }

    /** Lines are formatted only while there is a writer to take them. */
    final boolean isTraceEnabled() {
        return traceWriterManager.hasTraceWriters();
    }

    public final void setSubFacilities(String[] subFacilities) {
        // The array is kept as given, not copied.
        this.subFacilities = subFacilities;
    }

    public final UnconditionalTrace getUnconditionalTrace(int level) {
        return getUnconditionalTrace(null, level);
    }

    /**
     * Synchronized so that two threads asking at once get the same trace.
     */
    public final synchronized UnconditionalTrace getUnconditionalTrace(String subFacility, int level) {
        // A null sub facility at level 3 gives "U-null-3". The "U-" and "C-" prefixes keep an
        // unconditional and a conditional trace of the same level apart.
        String key = "U-" + subFacility + "-" + level;
        UnconditionalTrace trace = (UnconditionalTrace) traceTable.get(key);
        if (trace == null) {
            trace = new UnconditionalTraceImpl(this, subFacility, level);
            traceTable.put(key, trace);
            // traces keeps creation order for getTraces().
            traces.addElement(trace);
        }
        return trace;
    }

    public final ConditionalTrace getConditionalTrace(int level) {
        return getConditionalTrace(null, level);
    }

    public final synchronized ConditionalTrace getConditionalTrace(String subFacility, int level) {
        String key = "C-" + subFacility + "-" + level;
        ConditionalTrace trace = (ConditionalTrace) traceTable.get(key);
        if (trace == null) {
            trace = new ConditionalTraceImpl(this, subFacility, level);
            traceTable.put(key, trace);
            traces.addElement(trace);
        }
        return trace;
    }

    public final Enumeration getTraces() {
        // Enumerates a snapshot, so traces created meanwhile aren't seen and can't disturb the
        // enumeration.
        return ((Vector) traces.clone()).elements();
    }
}
