package com.cisco.services.tracing;

/**
 * A trace of one level, optionally of one sub facility. Each line it prints is formatted as
 * "prefix %module-[subFacility-]level[-mnemonic]:message" and handed to the trace writers.
 */
public interface Trace {

	public void println(String message);

	/**
	 * The mnemonic goes into the line's header, in the format shown above.
	 */
	public void println(String mnemonic, String message);

	public void println(Object message);

	public void println(String mnemonic, Object message);

	/** Returns true if a line printed now would reach the trace writers. */
	public boolean isEnabled();

	/** Returns the name of the level, for example "DEBUGGING" for level 7. */
	public String getName();

	/**
	 * Sets the mnemonic used for lines printed without one.
	 */
	public void setDefaultMnemonic(String defaultMnemonic);

	/** Returns the level, 0 (emergencies) to 7 (debugging). */
	public int getType();

	/** Returns the sub facility, or null if the trace has none. */
	public String getSubFacility();
}
