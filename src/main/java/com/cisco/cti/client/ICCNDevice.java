package com.cisco.cti.client;

import java.util.Enumeration;

/**
 * This is the public inteface on the CCNDevice object. It contains various
 * public methods that an application can invoke on a <code>CCNDevice</code>
 * object. This interface also contains some constants.
 */
public interface ICCNDevice {
	/**
	 * A media resource id of 0 is the default, the same as in ICCNCall and ICCNLine.
	 */
	public static final int DEFAULT_MEDIA_RESOURCE_ID = 0;

	/** returns true/false depending on if this device is open */
	public boolean isOpen();

	/** Opens the Device for monitoring by associating it to an observer. */
	public void Open(ICCNDeviceEvents client_event, int media_cap_flag)
			throws CCNException;

	/** Re-opens the previously closed Device for monitoring. */
	public void ReOpen() throws CCNException;

	/** Registers this Device for use by an application. */
	public void RegisterDevice(ICCNDeviceEvents devEvent, String deviceName,
			int deviceType, CCNMediaCapability[] media_capability_list,
			int protocol, int ipAddressingMode, int[] privateData,
			String scriptName, int ctiControl) throws CCNException;

	/** Closes this Device. The user can invoke the ReOpen() method later on. */
	public void Close() throws CCNException;

	/** Enumerates a list of lines on this Device. */
	public Enumeration EnumerateLines();

	/**
	* Returns the line with the given name on this device.
	*/
	public ICCNLine GetLine(String line_name);

	/** Returns a Provider object for this Device. */
	public ICCNProvider getProvider();

	/** Returns the name of this Device. */
	public String getName();

	/** Returns the type of Device this is. */
	public int getType();

	/** Returns true if the Device allows registration */
	public boolean getAllowsRegistration();

	/** Returns the locale for this Device. */
	public int getLocale();
	/**
	 * This returns the supported encoding for this device.
	 */
	public int getsupportedEncoding();

	/**
	 * This returns the alternate script name for the device.
	 */
	public String getAltScript();

	/**
	 * Returns the <code>CCNCall</code> object for the given
	 * <code>CallId</code>.
	 */
	public ICCNCall getCCNCall(CCNCallID call_id);

	/** Returns true if this Device was created dynamically. */
	public boolean isCreatedDynamically();

	/**
	 * Returns true if this Device is restricted.
	 */
	public boolean isRestricted();

	/**
	 * This API is used to change event filter for the device after device is
	 * opened
	 */
	public void ChangeEventFilter() throws CCNException;

	/**
	 * This API is used to display the indicated string on the device
	 * 
	 * @throws CCNException
	 */
	public void DisplayString(String str, int location) throws CCNException;

	/**
	 * This API is used to set lamp mode for a given lamp id of the device
	 * 
	 * @throws CCNException
	 */
	public void SetLampMode(int lamp_id, int lamp_mode, int mode_flag)
			throws CCNException;

	/**
	 * This API is used to set the device observer to a different observer
	 */
	public void setObserver(ICCNDeviceEvents event_handler);

	// Data
	public byte[] SendDeviceDataObject(byte[] data, int instance_id)
			throws CCNException;

	/**
	 * The ipports argument is a raw byte array, and protocolType says how to read it.
	 */
	public void SetRTPParams(CCNCallID call_id, byte[] ipports,
			int protocolType) throws CCNException;

	// Snapshot request
	public void createSnapshot() throws CCNException;

	/**
	 * Unlike most getters here, this one throws CCNException.
	 */
	public int getDeviceState() throws CCNException;

	/**
	 * canOpen can be checked before calling Open.
	 */
	public boolean canOpen();

    /**
     * getProtocol returns a DEVICEPROTOCOL value.
     */
    public int getProtocol();
	public int getCtiControl();
	
	/**
	 * Lines with the same name can be told apart by partition. The one-argument GetLine takes only
	 * the name.
	 */
	public ICCNLine GetLine(String line_name, String partition);
	
	public void SetDNDStatus(boolean isEnabled) throws CCNException;
	
    public boolean GetDNDStatus();

    /**
     * The DND status getter does not throw, but reading the DND option can throw CCNException.
     */
    public int GetDNDOption() throws CCNException;
    public int getRoleOverMode();
    public int getIPAddressingMode();
    
    public boolean canDeviceSupportConnectedTransferConference();
    
    /**
     * Callers that need to synchronize on this device use the object returned here.
     */
    public Object getDeviceLock();
}
