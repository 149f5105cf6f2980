package com.cisco.cti.client;

import java.util.Enumeration;

/**
 * Representation of a line on a <code>CCNDevice</code>.
 */
public interface ICCNLine {
	/**
	 * The default media device name and resource id match those in ICCNCall.
	 */
	public static final String DEFAULT_MEDIA_DEVICE_NAME = "";
	public static final int DEFAULT_MEDIA_RESOURCE_ID = 0;

	/** returns true if this line is open */
	public boolean isOpen();

	/**
     * The Open method opens the CCNLine for monitoring.
     */
	public void Open(ICCNLineEvents event_hdlr) throws CCNException;

	/**
	 * Create a call on this line.
	 * 
	 * @throws CCNException
	 */
	public void Connect(CCNGlobalCallID global_call_id, String called_party,
						String transfer_to, byte[] user_data,
						String media_device_name, int media_resource_id, int call_type) throws CCNException;

	/**
	 * Sets the message waiting state for this line.
	 */
	public void SetMessageWaiting( String mailbox, int messageCount, boolean messageWaiting, int priority, int zero, boolean fax,
									int channel, int notificationType, boolean permanent, int initiator_type, int initiator_id,
									boolean start_monitor, int initiator_partition_id, int xpress_conf_type ) throws CCNException;

	/**
     * Close this line.
	 *
     * @throws CCNException
     */
	public void Close() throws CCNException;

	/**
	 * EnumerateCalls returns an untyped Enumeration, so callers cast each element.
	 */
	public Enumeration EnumerateCalls();

	public ICCNDevice getDevice();

	public String getName();

	public int getInstance();

	public int getState();

	public boolean isRestricted();

	/**
	 * This API is used to change event filter for the line.
	 */
	public void ChangeEventFilter() throws CCNException;

	// Call Info.
	public ICCNLineInfo getInfo() throws CCNException;

	/**
	 * Call forwarding is set as an array, and getCtiForwarding reads it back in the same type.
	 */
	public void SetCallForward(CCNCallForwardInformation[] call_fwd_info)
			throws CCNException;

	public CCNCallForwardInformation[] getCtiForwarding() throws CCNException;

	public void SetRingerStatus(int notificationType) throws CCNException;

	public void UnPark(CCNGlobalCallID global_call_id, String calling_party,
			String unpark_target) throws CCNException;

	public void setAutoAcceptStatus(int auto_accept_status)
			throws CCNException;

	public int getAutoAcceptStatus();

	public String getDisplayName();
	//Unicode line display name
	public String getUnicodeDisplayName();

	public String getPartition();

	public int getAutoAnswerStatus();
	/*
	 * IntercomInfo
	 */
	public boolean isIntercomLine();
	/**
	 * Default and current intercom targets are exposed separately. resetIntercomTarget clears the
	 * current one, as set by setIntercomInfo.
	 */
	public boolean isIntercomTargetSet();
	  
	public String getDefaultIntercomTargetNumber();
	public String getDefaultIntercomTargetAsciiLabel();
	public String getDefaultIntercomTargetUnicodeLabel();
	
	public String getIntercomTargetNumber();
	public String getIntercomTargetAsciiLabel();
	public String getIntercomTargetUnicodeLabel();
	  
	public void setIntercomInfo(String displayNumber, String displayLabelText, String displayLabelUnicodeText) throws CCNException;
	public void resetIntercomTarget() throws CCNException;
	
    /**
     * getRecordingConfig returns the line's recording setting as an int.
     */
    public int getRecordingConfig();
 
    /* 
     * Starts monitoring a call.
     */  
    public void startMonitor(CCNGlobalCallID global_call_id, String initiator, String target, String destination,
							 int priority, int duration, int monitorType)  throws CCNException;
}
