package com.cisco.services.tracing;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Finds the numbered trace directories of a LogFileTraceWriter: the subdirectories named
 * base + DIR_BASE_NAME_NUM_SEPERATOR + number, e.g. "Traces_3".
 */
final class LogFileTraceWriter$MySearch implements FilenameFilter {

	private final String prefix;

	/** The writer is the one searching; the filter needs only the base name. */
	LogFileTraceWriter$MySearch(LogFileTraceWriter writer, String dirNameBase) {
		this.prefix = dirNameBase + LogFileTraceWriter.DIR_BASE_NAME_NUM_SEPERATOR;
	}

	public final boolean accept(File dir, String name) {
		// A matching name that is not a directory isn't counted.
		return name.startsWith(prefix) && new File(dir, name).isDirectory();
	}
}
