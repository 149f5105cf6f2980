package com.cisco.services.tracing;

/**
 * A destination of trace lines: the console, rotating log files, syslog.
 */
public interface TraceWriter {

	/** Writes the line if the level is within the writer's level. */
	public void println(String message, int level);

	public void flush();

	/**
	 * Releases the destination. The console writer keeps standard output open.
	 */
	public void close();
}
