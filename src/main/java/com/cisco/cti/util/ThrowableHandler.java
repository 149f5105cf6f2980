package com.cisco.cti.util;

import com.cisco.services.tracing.Trace;

/**
 * Used where code catches Throwable: errors that must reach the JVM (ThreadDeath and
 * VirtualMachineError such as OutOfMemoryError) are traced and thrown again. Anything else is
 * left to the caller.
 */
public final class ThrowableHandler {

    private ThrowableHandler() {
    }

    public static void check(String where, Throwable t, Trace trace) {
        if (t instanceof ThreadDeath || t instanceof VirtualMachineError) {
            if (trace.isEnabled()) trace.println(where + ": rethrowing " + t);
            // The cast cannot fail, since ThreadDeath and VirtualMachineError are both Errors. For
            // any other Throwable, check returns normally.
            throw (Error) t;
        }
    }
}
