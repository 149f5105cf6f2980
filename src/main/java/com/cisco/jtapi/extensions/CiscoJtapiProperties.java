package com.cisco.jtapi.extensions;

/**
 * The settings of the JTAPI implementation, as handed to an application by
 * CiscoJtapiPeer.getJtapiProperties() and given back to setJtapiProperties(), which saves them and
 * applies their trace settings. The implementation is com.cisco.jtapi.JTAPIProperties.
 */
public interface CiscoJtapiProperties {
}
