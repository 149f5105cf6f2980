package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoObjectContainer;

/**
 * Mutable single-slot holder; setObject returns the previous value, which is null before the first
 * set.
 */
public class ObjectContainerImpl implements CiscoObjectContainer
{
	Object value;

	/**
	 * Sets the value in this instance and returns the previously set value.
	 */
	public Object setObject(Object value) {
		Object previousValue = this.value;
		this.value = value;
		return previousValue;
	}

	/**
	 * Returns the value of this instance.
	 */
	public Object getObject() {
		return value;
	}
}
