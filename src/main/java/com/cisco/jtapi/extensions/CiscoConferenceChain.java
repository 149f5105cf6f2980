package com.cisco.jtapi.extensions;

/**
 * The conference calls that are chained together through their connections.
 */
public interface CiscoConferenceChain {

}
