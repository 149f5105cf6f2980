package com.cisco.jtapi;

/**
 * Base of the capabilities classes: whether the object they describe can be observed.
 */
public abstract class Capabilities
{
	/**
	 * Final and set only in the constructor, so it never changes after creation.
	 */
	private final boolean observable;

	Capabilities(boolean observable)
	{
		this.observable = observable;
	}

	public final boolean isObservable()
	{
		return observable;
	}
}
