package com.cisco.cti.client;

/**
 * 
 * This is provider capability interface
 */
public interface ICCNProviderCapability {    
    /**
     * query whether can control any device
     */
    boolean getControlsAnyDevice();

    /**
     * query whether can monitor park DNs
     */
    boolean getMonitorParkDNs();

    /**
     * query whether can modify calling party number
     */
    boolean getModifyCallingParty();
                
    /**
     * query whether the control any device capability has changed
     */
    boolean hasCanControlAnyDeviceChanged();
    
    /**
     * query whether the monitor park DN capability has changed
     */
    boolean hasCanMonitorParkDNChanged();
    
    /**
     * query whether the modify calling party number has changed
     */ 
    boolean hasCanModifyCGPNChanged(); 

    /**
     * query whether can monitor calls
     */
    boolean getCanMonitor();
    
    /**
     * query whether can record calls
     */
    boolean getCanRecord(); 
            
    /**
     * query whether the call recording capability has changed
     */
    boolean hasCanRecordChanged(); 
    
    /**
     * query whether the call monitoring capability has changed
     */
    boolean hasCanMonitorChanged(); 
    
       
    /**
     * query whether can support IPv6
     */     
    boolean getCanSupportIPv6(); 

    /**
     * query whether the IPv6 capability has changed
     */
    boolean hasIPv6CapabilityChanged();


    /**
     * if provider can support connected transfer-confrerence to delayed-transfer
     * true if supported; otherwise false;
     */
    boolean canSupportConnectedTransferConference();

    /**
     * whether the canSupportConnectedTransferConference state has changed
     * @return true when canSupportConnectedTransferConference is changed
     */
    boolean hasConnectedTransferConferenceCapabilityChanged();

    /**
     * query whether can observe device (the line device to observe the device) 
     * with Roll Over Mode
     * @return true is the capability exist, otherwise false;
     */
    boolean canObserveTerminalsWithRollOverMode();

    /**
     * query whether observe device (the line device to observe the device) 
     * with Roll Over Mode capability has changed
     * @return true when canObserveTerminalsWithRollOverMode is changed
     */
    boolean hasObserveTerminalsWithRollOverModeChanged();
    
}
