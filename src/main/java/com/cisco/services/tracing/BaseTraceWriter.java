package com.cisco.services.tracing;

/**
 * Common part of the trace writers: it keeps the writer's level and name and serializes the
 * calls. A line is written only if its level is at most the writer's level, and it is flushed at
 * once so that nothing is lost if the program stops.
 */
public abstract class BaseTraceWriter implements TraceWriter {

	/** The highest level written */
	private final int level;

	private final String name;

	private final String description;

	protected BaseTraceWriter(int level, String name, String description) {
		this.level = level;
		this.name = name;
		this.description = description;
	}

	/**
	 * Synchronized so that lines from several threads never interleave within one writer.
	 */
	public final synchronized void println(String message, int level) {
		// Lower levels are more severe. A writer at level 3 takes levels 0 to 3 and drops 7.
		if (level <= this.level) {
			doPrintln(message, level);
			doFlush();
		}
	}

	public final synchronized void flush() {
		doFlush();
	}

	public final synchronized void close() {
		doClose();
	}

	public String toString() {
		return name + ": " + description;
	}

	protected abstract void doClose();

	protected abstract void doFlush();

	protected abstract void doPrintln(String message, int level);
}
