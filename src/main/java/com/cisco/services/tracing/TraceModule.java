package com.cisco.services.tracing;

/**
 * A part of the program that traces under its own name through its own trace manager.
 */
public interface TraceModule {

	/**
	 * The name that goes into each of the module's trace lines.
	 */
	public String getTraceModuleName();

	public TraceManager getTraceManager();
}
