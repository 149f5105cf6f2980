package com.cisco.jtapi;

import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;

/**
 * The events of one delivery, in the order they were raised.
 */
public final class EventVector extends VectorLight
{
	/**
	 * Every event in the vector gets the same meta code, since they are delivered as one meta
	 * event.
	 */
	final void setMetaCode(int metaCode) {
		// Every element must be an EvImpl, or the cast throws ClassCastException.
		for (Enumeration e = elements(); e.hasMoreElements(); /* */)
			((EvImpl)e.nextElement()).setMetaCode(metaCode);
	}
}
