package com.cisco.cti.client;

import java.util.Enumeration;

/**
 * 
 * This is provider interface. It can be re-configed when an app wants
 * away after provider create it via passing the addr info.
 */
public interface ICCNProvider
{

    /**
     * 0x0101 is 257. LINECLOSEREASON and LINEOUTOFSERVICEREASON define CTI_MANAGER_FAILURE with
     * the same value, so one comparison works for all three. Interface fields are compile-time
     * constants that get copied into the classes that use them, so changing this value requires
     * every user to be recompiled.
     */
    public final static int CTI_MANAGER_FAILURE =   0x0101;
    /**
     * Returns the name of the Call Manager server that this provider is
     * currently attached to.
     * 
     * @return the name
     */
    String getServerName();

    /**
     * Returns the current server name this provider is attached to. In a flex
     * station implementation, the server might not be the same as the one
     * returned from the getServerName method. The getServerName method will
     * return the host that this provider attempted to contact which might be a
     * non-responsive tserver that was derived from a prefix at the client and
     * tserver sides.
     * 
     * @return the server name
     */
    String getCurrentServerName();

    /**
     * Sets the tserver host name or IP address to contact.
     * 
     * @param serverName -
     *            server name as a string
     */
    void setServerName(String serverName);

    /**
     * Returns the login name the client uses to authenticate with the CTI
     * proxy.
     */
    String getLogin();

    /**
     * Sets the login name used to authenticate the client with the CTI proxy.
     * 
     * @param login -
     *            to be set.
     */
    void setLogin(String login);

    /**
     * Returns the password the client uses to authenticate with the CTI proxy
     * server.
     */
    String getPassword();

    /**
     * Sets the password used to authenticate the CTI client.
     * 
     * @param password -
     *            to be set.
     */
    void setPassword(String password);

    /**
     * opaque properties used to identify the application.
     */
    String getAppInfo();

    /**
     * Returns the provider ID.
     */
    String getProviderID();

    /**
     * Returns the CTI provider ID.
     */
    int getCTIProviderID();

    /**
     * opaque properties used to identify the application.
     */
    void setAppInfo(String appInfo);

    /**
     * Opens a provider and links it to an event structure.
     * 
     * @param listener -
     *            the listener.
     */
    void Open(ICCNProviderEvents listener) throws CCNException;

    /**
     * Close the provider and unregister all devices.
     */
    void Close() throws CCNException;

    /**
     * Return the devices of my interests
     * 
     * @return the enumeration of devices
     */
    Enumeration EnumerateDevices() throws CCNException;

    /**
     * Returns the device of a given name
     * 
     * @param name -
     *            of the device
     * @return device
     */
    ICCNDevice GetDevice(String name) throws CCNException;

    /**
     * Creates a virtual device with a given name
     * 
     * @param name -
     *            of the device
     * @return device
     */
    ICCNDevice CreateDevice(String name) throws CCNException;

    /**
     * Removes the device
     * 
     * @param name -
     *            of the device
     */
    void RemoveDevice(String name) throws CCNException;

    /**
     * Check if a device was created dynamically
     * 
     * @param name -
     *            of the device
     */
    boolean isOnlyCreatedDynamically(String name);

    /**
     * Creates a GlobalCallID on the provider
     * 
     * @return the created global call ID
     */
    CCNGlobalCallID CreateGlobalCallID() throws CCNException;
    
    /**
     * Enable callback context guard provider level
     *
     * @param enabled -
     * if true, each event to client context equals to call back guard object the
     * application provided when Provider create together with Provider
     * otherwise, the event to client context is the client side provider object
     *
     */
    void setCallbackGuardEnabled(boolean enabled);
    
    /**
     * Get the callback guard enabled flag
     * @return true if callback guard enabled
     */
    boolean getCallbackGuardEnabled();
    
    /**
     * Check if the application has the capability to control any device.
     *
     * @return true if the user is a super provider.
     */
    boolean canControlAnyDevice();

    /**
     * Check if the provider can monitor for park DNs.
     *
     * @return true if the user can monitor Park DN's.
     */
    boolean canMonitorParkDNs();

    /**
     * Enumerates Park DN list from the provider.This api can be called only if
     * provider can monitor park DNs.
     *
     * @return the enumeration of Park DNs.
     */
    Enumeration EnumerateParkDns() throws CCNException;
    /**
     * Registers the provider for the given feature
     *
     * @param feature to register
     */
    public void RegisterFeature(int feature) throws CCNException;
    /**
     * Opens provider instance for Park DN monitoring .
     *
     * @param listener is the listener interface implemented by the
     *               application which should contain CCN Line event api's.
     */
    void OpenParkDns(ICCNLineEvents listener) throws CCNException;

    /**
     * Close the provider which used for park DN monitoring .
     *
     */
    void CloseParkDns() throws CCNException;

    /**
     * Check for Call manager version returned after initialization.
     *
     * @return the Call manager version
     */
    String getCallManagerVersion();

    /**
     * Get an information about device configured number of streams and
     * device type for device name as input
     * 
     * @param deviceName - of the device
     * @return The MediaDeviceConfigInfo class object
     */
    MediaDeviceConfigInfo GetDeviceConfigInfo(String deviceName) throws CCNException;

    /**
     * Gets the DSCP value of the application
     * 
     * @return int
     */
    int getAppDSCPValue();
    
    /**
     * Accessor: Sets the CCM instance ID
     * 
     * @param value -
     *            The CCM instance ID
     */
    void setInstanceID(String value);
    
    /**
     * Accessor: Returns the CCM instance ID
     * 
     * @return The CCM instance ID
     */
    String getInstanceID();
    
    /**
     * Accessor: Sets the IP address of TFTP sever used for Media Security
     * 
     * @param value -
     *            The tftp server IP address
     */
    void setTFTPServer(String value);
        
    /**
     * Accessor: Returns the IP Address of TFTP server used for Media Security
     * 
     * @return The IP address of TFTP server
     */
    String getTFTPServer();
    
    /**
     * Accessor: Set the IP address of CAPF server used for Media Security
     * 
     * @param value -
     *            The CAPF server IP address
     */
    void setCAPFServer(String value);
        
    /**
     * Accessor: Returns the IP Address of CAPF server used for Media Security
     * 
     * @return The IP address of CAPF server
     */
    String getCAPFServer();
    
    /**
     * Accessor: Set the certifciate path used for Media Security
     * 
     * @param value -
     *            The certificate path
     */
    void setCertificatePath(String value);
    
    /**
     * Accessor: Returns the certifciate path used for Media Security
     * 
     * @return The certifciate path
     */
    String getCertificatePath();
        
    /**
     * Enables the Media Security
     * 
     * @param value -
     *            The bool value to enable/disable security
     */
    void setSecurityOptions(boolean value);
    
    /**
     * Accessor: Returns enabled/disabled status of Media security.
     * 
     * @return returns bool value indicating whether Security is
     *          enabled or disabled.
     */
    boolean getSecurityOptions();
    
    /**
     * Accessor: Set the certificate store passphrase
     * 
     * @param value - String
     */
    void setCertStorePassphrase(String value);
    
    /**
     * check if application has the capability to modify CallingPartyNumber
     * 
     * @return if application has the capability to modify CallingPartyNumber
     */
    boolean canModifyCallingParty();

    /**
     * check if application has the capability to monitor calls
     * 
     * @return if application has the capability to monitor calls
     */
    boolean canMonitor();

    /**
     * check if application has the capability to record
     * 
     * @return if application has the capability to record
     */
    boolean canRecord();

    /**
     * check if provider can support IPv6
     *
     * @return if provider can support IPv6
     */
    boolean canSupportIPv6();

    /**
     * check if provider can support Connected Transfer Conference
     *
     * @return if provider can support Connected Transfer Conference
     */
    boolean canSupportConnectedTransferConference();

    /**
     * check if provider can observe Terminals with Roll-Over Mode
     *
     * @return if provider can observe Terminals with Roll-Over Mode
     */
    boolean canObserveTerminalsWithRollOverMode();

    /**
     * Accessor: Get object lock to use for line sharedline acquire.
     *
     * @return lock Object
     */
    Object getSharedlineLock();

    /**
     * Return the calls of my interests
     *
     * @return the enumeration of calls
     */
    Enumeration EnumerateCalls() throws CCNException;
}
