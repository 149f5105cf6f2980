package com.cisco.jtapi;

/**
 * Marker interface for objects that call events can be associated with.
 */
public interface CallObservable {}
