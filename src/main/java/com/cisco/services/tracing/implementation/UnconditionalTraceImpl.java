/*
 * Has no switch of its own: isEnabled defers wholly to the inherited manager check, unlike
 * ConditionalTraceImpl's flag.
 */
package com.cisco.services.tracing.implementation;

import com.cisco.services.tracing.UnconditionalTrace;

/**
 * A trace that always prints.
 */
final class UnconditionalTraceImpl extends TraceImpl implements UnconditionalTrace {

    UnconditionalTraceImpl(TraceManagerImpl manager, String subFacility, int level) {
        super(manager, subFacility, level);
    }

    public final boolean isEnabled() {
        return isManagerEnabled();
    }
}
