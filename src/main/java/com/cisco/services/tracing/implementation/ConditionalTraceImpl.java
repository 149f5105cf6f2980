/*
 * Combines a volatile on/off flag with the inherited manager check, so isEnabled is true only
 * between enable() and disable() while isManagerEnabled() also holds.
 */
package com.cisco.services.tracing.implementation;

import com.cisco.services.tracing.ConditionalTrace;

/**
 * A trace that prints only while enabled. It starts disabled.
 */
final class ConditionalTraceImpl extends TraceImpl implements ConditionalTrace {

    /**
     * Volatile so that a switch made on one thread is seen by threads tracing without a lock.
     */
    private volatile boolean enabled = false;

    ConditionalTraceImpl(TraceManagerImpl manager, String subFacility, int level) {
        super(manager, subFacility, level);
    }

    public final boolean isEnabled() {
        return enabled && isManagerEnabled();
    }

    public final void enable() {
        enabled = true;
    }

    public final void disable() {
        enabled = false;
    }
}
