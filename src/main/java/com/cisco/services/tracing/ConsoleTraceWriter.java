package com.cisco.services.tracing;

/**
 * TraceWriter that directs trace messages to the standard output.
 */
public final class ConsoleTraceWriter extends BaseTraceWriter {

	public ConsoleTraceWriter() {
		// Level 7 is the highest, so every line passes the level check.
		super(7, "com.cisco.tracing.ConsoleTraceWriter", "TraceWriter to trace to the console");
	}

	/** Implements BaseTraceWriter.doClose(); the standard output stays open. */
	protected final void doClose() {
	}

	/** Implements BaseTraceWriter.doFlush() */
	protected final void doFlush() {
		System.out.flush();
	}

	/** Implements BaseTraceWriter.doPrintln() */
	protected final void doPrintln(String message, int level) {
		System.out.println(message);
	}
}
