package com.cisco.cti.client;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Properties;

/**
* Configuration properties used by a CTI client.
*/
public interface CtiClientProperties
{

	/**
	* Returns true if this trace is set.
	*/
    public boolean getTraceValue(String key);
    
    /**
     * When periodic wakeup is enabled, the interval from the getter below applies.
     */
    public boolean getPeriodicWakeupEnabled();
    
    public int getPeriodicWakeupInterval();
    
    /**
     * When queue stats are enabled, the size threshold below applies, and the queue-size alarm
     * mnemonic goes with it.
     */
    public boolean getQueueStatsEnabled();
    
    public int getQueueSizeThreshold();
    
    /**
     * The interface gives no unit for these timeouts and intervals, so callers must follow the
     * implementation's unit.
     */
    public int getCtiRequestTimeout();
    
    public int getProviderOpenRequestTimeout();
    
    public int getProviderRetryInterval();
    
    public int getDesiredServerHeartbeatInterval();
    
    /**
     * The getter and setCMAssignedApplicationID further down read and write the same application
     * id.
     */
    public int getCMAssignedApplicationID();
    
    /**
     * Returns the priority for the application
     */
    public int getApplicationPriority();
    
    /**
     * The link-up, link-down and queue-size alarms each have their own mnemonic. getAlarmParamName
     * gives the parameter name passed with them.
     */
    public boolean getDisableDeviceAutoRecovery();
    public String getLinkUpAlarmMnemonic();
    public String getLinkDownAlarmMnemonic();
    public String getQueueSizeAlarmMnemonic();
    public String getAlarmParamName();

    public Properties getMnemonicMap();
    /**
     * With no arguments this returns the security properties for the current instance. The other
     * overload picks them by user and instance ID.
     */
    public Hashtable getSecurityPropertyForInstance();
    public Hashtable getSecurityPropertyForInstance(String user, String instanceID);
    
    /**
     * API to set the security properties for an instance
     */
	public void setSecurityPropertyForInstance(String user, String instanceID, String authCode,
			String tftp, String tftpPort,
			String capf, String capfPort, String certPath,
			boolean securityOption);

	/**
     * API to set the security properties for an instance, with an additional flag
     */
	public void setSecurityPropertyForInstance(String user, String instanceID, String authCode,
			String tftp, String tftpPort,
			String capf, String capfPort, String certPath,
			boolean securityOption, String passphrase);

    /**
     * API to delete the security properties of an instance.
     */
    public void deleteSecurityPropertyForInstance(String user, String instanceID, String capf, String certPath);
   
    /**
	 * API to update certificates.
	 */
     public void updateCertificate(String serverAddress, String serverPort, String caid, String caparams, String certName, String value, String path, String instPath) throws Exception, IOException, UnknownHostException;
	 /**
	  * This overload takes separate source and destination paths plus a name, while the one above
	  * takes a single path and an instance path.
	  */
	 public void updateCertificate(String serverAddress, String serverPort, String caid, String caparams, String certName, String value, String srcPath, String dstPath, String clmName) throws Exception, IOException, UnknownHostException;

	 /**
	 *  API to delete certificates
	 */
	 public void deleteCertificates(String serverAddress, String serverPort, String name, String certValue);

    /**
     * API to Check whether specfic certificate is updated
     */
    public boolean IsCertificateUpdated(String certificateName, String certificateValue);
     
    // Server-specific versions
    public void updateServerCertificate(String serverAddress, String serverPort, String name, String value, String certValue) throws Exception, IOException, UnknownHostException;
    /**
     * The server overloads follow the same pattern: a short form, and a long form with propagation
     * type, file name and instance path.
     */
    public void updateServerCertificate(String serverAddress, String serverPort, String path, String certValue, String propagationType, String certFileName,
              String certValue1, String instancePath) throws Exception, IOException, UnknownHostException;
   
    /**
     * API to Check whether call security status changed for client
     */
    public boolean getCallSecurityStatusChangedEv();
    
    /**
     * API to set call security status changed flag
     */
    public void setCallSecurityStatusChangedEv(boolean callSecurityStatusChangedEv);
    
    /**
     * Provider open retries work together with getProviderRetryInterval and
     * getProviderOpenRequestTimeout above.
     */
    public int getProviderOpenRetryAttempts();
    public void setProviderOpenRetryAttempts(int providerOpenRetryAttempts);
    /**
     * The socket connect timeout has a getter and a setter, so it can be changed at runtime.
     */
    public void setJavaSocketConnectTimeout(int javaSocketConnectTimeout);
    public int getJavaSocketConnectTimeout();
    
    /**
     * This is the JTAPI post-condition timeout, which the getter below describes as an offset
     * time.
     */
    public void setJtapiPostConditionTimeout(int jtapiPostConditionTimeout);
    /**
     * This API returns post condition offset time set.
     */
    public int getJtapiPostConditionTimeout();
    
    /**
     * This API sets the application id.
     * @param applicationId
     */
    public void setCMAssignedApplicationID(int applicationId);
    
    /**
     * This API sets disconnect causes as a comma separated string.
     * @param causes
     */
    public void setUseProgressAsDisconnectedCauses(String causes);
    
    /**
     * This API returns disconnect causes as a comma separated string.
     */
    public String getUseProgressAsDisconnectedCauses();

    /**
     * This API sets the application priority.
     * @param priority
     */
    public void setApplicationPriority(int priority);
    /**
     * This API set JTAPI client notification port
     * @param port
     */
    public void setJTAPINotificationPort(int port);
    /**
     * This API returns JTAPI client notification port
     */
    public int getJTAPINotificationPort();
    
    /**
     * This API sets whether the forward destination is ignored
     * @param enable
     */
    public void setIgnoreFwdDestination(boolean enable);

    /**
     * This API returns whether the forward destination is ignored
     * @return boolean for ignoring the forward destination
     */
     public boolean getIgnoreFwdDestination();
    
    /**
     * This API set the SecurityTraceenable.
     * @param traceEnable
     */        
     public void setSecurityTraceEnable(boolean traceEnable);
    	
    /**
     * This API set to get he SecurityTraceEnable value      
     * @return boolean for SecurityTraceEnable
     */
    public boolean getSecurityTraceEnable();

    /**
     * This API set the securityTracelevel for the traces
     * @param value
     */
    public void setSecurityTracelevel(int value);

    /**
     * This API set to get the securityTracelevel value.   
     * @return integer for SecurityTracelevel      
     */
    public int getSecurityTracelevel();
    /**
     * This API set to Languagetftpserverip Address
     * @param value IP address
     */
    public void setLanguageTFTPServerIP(String value);

    /**
     * This API set to get Languagetftpserverip Address value.       
     * @return String for LanguageTFTPServerIP      
     */
    public String getLanguageTFTPServerIP();
}
