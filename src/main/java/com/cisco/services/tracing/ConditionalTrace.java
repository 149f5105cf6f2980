package com.cisco.services.tracing;

/**
 * A trace that is switched on and off by the settings. It starts disabled.
 */
public interface ConditionalTrace extends Trace {

	/**
	 * From now on, lines reach the writers as long as there are any.
	 */
	public void enable();

	public void disable();
}
