package com.cisco.jtapi.extensions;

/**
 Collection of ProviderFeature Ids offered by Cisco.
 */
public interface CiscoProvFeatureID{
    /**
     * This value is what registerFeature and unregisterFeature accept.
     */
    static final public int MONITOR_CALLPARK_DN = 1234;
}
