package com.cisco.services.tracing;

/**
 * A trace that is always on, such as the error trace.
 */
public interface UnconditionalTrace extends Trace {
}
