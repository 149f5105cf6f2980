package com.cisco.jtapi.extensions;

/**
 * An observer that implements this interface gets its events delivered in the
 * thread that produces them rather than in an observer thread of its own.
 */
public interface CiscoSynchronousObserver {

}
