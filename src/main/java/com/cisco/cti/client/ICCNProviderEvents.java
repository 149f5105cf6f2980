/*
 * Declares the callback contract for provider-wide notifications: device registration, addition,
 * removal, restriction and activation, line activation and restriction, provider service state and
 * closure, feature activation, and capability and configuration changes.
 */
package com.cisco.cti.client;

/**
 * 
 * This is provider events interface which provides device events to client.
 */
public interface ICCNProviderEvents {

   boolean getDeviceRegisteredEnabled();
   void DeviceRegistered( ICCNDevice device, int lines, String deviceName, int deviceType, int pmin, int pmax, int devicePort);
   void DeviceUnregistered( ICCNDevice device, int lines, String deviceName);

   /**
    * This overload identifies the device through CCNDeviceInfo and, unlike the ICCNDevice form,
    * has no devicePort argument.
    */
   void DeviceRegistered( CCNDeviceInfo deviceInfo, int lines, String deviceName, int deviceType, int pmin, int pmax);
   void DeviceUnregistered( CCNDeviceInfo deviceInfo, int lines, String deviceName);
   void DeviceAdded( ICCNDevice device );
   void DeviceRemoved( ICCNDevice device );    
   void DeviceRestricted( ICCNDevice device, int restrictedMode );
   void DeviceActivated( ICCNDevice device );
   void LineActivated( ICCNDevice device, ICCNLine line );
   void LineRestricted( ICCNDevice device, ICCNLine line, int restrictedMode);

   void ProviderOutOfService();
   void ProviderInService();
   void ProviderClosed(int reason);

   void FeatureActivationUnRegistered(int featureCode, int reason);
   void FeatureActivated(int featureCode,
           String isProviderList,
           String description,
           String ipAddrList,
           String ipAddrListIS,
           String sessionId,
           String ipAddrListReporter,
           String ipAddrListClient,
           String primaryDeviceName,
           String category,
           String recordingRegistration,
           String crc
           );

   /**
    * The capability object pairs each current value with a has...Changed query, so a handler can
    * act only on what moved.
    */
   void providerCapabilityChanged(ICCNProviderCapability providerCapability);
    
   void ProviderDeviceConfigurationChanged (ICCNDevice[] devices);
  
}
