/*
 * Pairs a device type with its configured port count, both fixed at construction because the class
 * has no setters; ICCNProvider.GetDeviceConfigInfo returns this type.
 */
package com.cisco.cti.client;

public class MediaDeviceConfigInfo {
    
    private int deviceType;
    private int configuredPorts;
    
    /**
     * Public contructor.
     * 
     * @param deviceType
     * @param configuredPorts
     */
    public MediaDeviceConfigInfo(int deviceType, int configuredPorts) {
        this.deviceType = deviceType;
        this.configuredPorts = configuredPorts;
    }
    
    public final int getDeviceType() {
        return deviceType;
    }
    public final int getConfiguredPorts() {
        return configuredPorts;
    }
}
