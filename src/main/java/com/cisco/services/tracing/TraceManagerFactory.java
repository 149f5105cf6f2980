package com.cisco.services.tracing;

import com.cisco.services.tracing.implementation.TraceManagerImpl;

/**
 * Creates the trace manager of a module.
 */
public final class TraceManagerFactory {

	private TraceManagerFactory() {
	}

	/**
	 * Returns a trace manager that names its lines after the module and writes them to the
	 * writers of the given writer manager.
	 */
	public static TraceManager registerModule(TraceModule module, TraceWriterManager traceWriterManager) {
		// Each call makes a new manager. Two calls for one module give two separate sets of
		// traces.
		return new TraceManagerImpl(module, traceWriterManager);
	}
}
