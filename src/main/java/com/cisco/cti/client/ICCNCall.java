package com.cisco.cti.client;

/** This interface defines a Call object. It contains methods available on the Call object */

public interface ICCNCall
{
	/**
	 * These defaults mean no particular media device or resource is named: an empty name and a
	 * resource id of 0.
	 */
	public static final String DEFAULT_MEDIA_DEVICE_NAME    = "";
	public static final int    DEFAULT_MEDIA_RESOURCE_ID    = 0;
    public static final int    DEFAULT_DTMF_DELAY    		= 0;

	/**
	 * The tone value is one of the CTITONE codes.
	 */
	public void PlayTone( int tone )
		throws CCNException;
		
	/**
	 * DEFAULT_DTMF_DELAY is 0 and can be passed as delay.
	 */
	public void PlayDTMF( String dtmf_digit, int duration, int delay )
		throws CCNException;
		
	public void Accept( String device, int mediaResourceId )
		throws CCNException;
		
	public void Answer( String device, int mediaResourceId )
		throws CCNException;
		
	public void BlindConference( CCNGlobalCallID conf_call_id, String dial_string, String flags, byte[] user_data )
		throws CCNException;
	
	public void BlindTransfer( CCNGlobalCallID xfer_call_id, String dial_string, String flags, byte[] user_data )
		throws CCNException;
		
	public void Close()
		throws CCNException;
		
	public void CompleteTransfer( ICCNCall call )
		throws CCNException;
		
	public void Dial( String digits )
		throws CCNException;
		
	public void Disconnect()
		throws CCNException;
		
	public void DisconnectFromConference( CCNCallID conf_call_id )
		throws CCNException;

	public ICCNCallInfo getInfo()
		throws CCNException;

	public void Hold()
		throws CCNException;
		
	/**
	 * The destination_type argument takes a DESTINATIONTYPE code.
	 */
	public void Redirect(   String destination, boolean reroute,  int reason, int destination_type,
							int notification_mode, String user_dialed_number, String device_name, int distribution_alg,
							String registration_partitions, String css, int reroute_css_enabled ) throws CCNException;
		
	public void Retrieve()
		throws CCNException;

	/**
	 * Conference and transfer setup return the consult line; the matching CompleteConference and
	 * CompleteTransfer take the consult call.
	 */
	public CCNConsultLine SetupConference( CCNGlobalCallID conf_call_id, String dial_string, String flags, byte[] user_data )
		throws CCNException;

	public CCNConsultLine SetupTransfer( CCNGlobalCallID xfer_call_id, String dial_string, String flags,
										 byte[] user_data, boolean enable_consultation_call_addtion_confs )
		throws CCNException;

	public void CompleteConference( ICCNCall consult_call )
		throws CCNException;

	public ICCNLine getLine();

	public CCNCallID getCallID();
	
	public CCNGlobalCallID getGlobalCallID();
	
	public int getState();

	public int getOrigin();

	public byte[] getUserData();

	public int getDestinationType();

	public int getDestinationCallManagerID();

	public String getDeviceName();

	public String getLineName();
	
	public String Park()
		throws CCNException;

	public boolean isPrivacyOn();

	public boolean isRemoteInUse();

	public int getCallSelectStatus();

	/**
	 * The calls in the to_remove array are joined into this call.
	 */
	public void Join( ICCNCall[] to_remove )
		throws CCNException;

	public void DirectTransfer( ICCNCall consult_call )
		throws CCNException;

    public void setGlobalCallID( CCNGlobalCallID global_call_id );

	/**
	 * Unlike the other members this is declared without "public", but interface members are public
	 * anyway.
	 */
	ICCNCall getParentCall();

	public ICCNCallInfo getCallInfo();
	
	public void IntercomTalkBackRequest() throws CCNException;
    
    public int getCtiCallType();
	
    /* 
      * The API starts call recording based on recording type
      */
     public void startRecording(int recordingType) throws CCNException;
     
     /* 
      * The API stops call recording
      */
     public void stopRecording() throws CCNException;
     
     /* 
      * This API returns recorder directory number and partition
      */
     public CCNCallAttributeInfo getRecorderInfo();
     
     /* 
      * This API returns directory number and partition of monitoring initiator
      */
     public CCNCallAttributeInfo getMonitorInitiatorInfo();
     
     /* 
      * This API returns directory number and partition of monitoring target
      */
     public CCNCallAttributeInfo getMonitorTargetInfo();
     
     /* 
      * Returns true if call is being recorded
      */
     
     public boolean isRecording();
     
     /* 
      * This API returns call security status whether it's secure or non-secure    
      */
     public int getCallSecurityStatus();
}
