package com.cisco.services.tracing;

import java.util.Enumeration;

/**
 * Hands out the traces of one module. Asking twice for the same sub facility and level gives the
 * same trace.
 */
public interface TraceManager {

	/** Names the sub facilities the module traces under. */
	public void setSubFacilities(String[] subFacilities);

	/**
	 * Same as passing a null sub facility.
	 */
	public UnconditionalTrace getUnconditionalTrace(int level);

	public UnconditionalTrace getUnconditionalTrace(String subFacility, int level);

	/**
	 * A conditional trace starts disabled; its lines appear only after enable().
	 */
	public ConditionalTrace getConditionalTrace(int level);

	public ConditionalTrace getConditionalTrace(String subFacility, int level);

	/** Returns every trace handed out so far. */
	public Enumeration getTraces();
}
