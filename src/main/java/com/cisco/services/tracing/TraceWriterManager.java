package com.cisco.services.tracing;

/**
 * The set of writers that the lines of one or more trace managers go to.
 */
public interface TraceWriterManager {

	public void addTraceWriter(TraceWriter traceWriter);

	/** Writes the line to every writer. */
	public void println(String message, int level);

	/**
	 * With no writers, traces report disabled and format nothing.
	 */
	public boolean hasTraceWriters();
}
