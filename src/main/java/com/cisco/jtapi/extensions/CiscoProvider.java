package com.cisco.jtapi.extensions;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.Provider;
import javax.telephony.ResourceUnavailableException;

/** This class supplies Cisco extensions for Provider. These methods allow access to Cisco's additional functionality.
 */
public interface CiscoProvider extends Provider, CiscoObjectContainer {
    /** Sets the callback guard enabled flag.
     * If this is set to true, it enables a guardian thread to watch for stalled (no heartbeats) 
     * application callback threads
     * @param tf if this is true, a thread will be created that will watch for misbehaving
     * applications to generate data for heartbeat.
     */
    void setCallbackGuardEnabled(boolean tf);
    /** Gets the value of the callback guard enabled flag.
     * @return returns setting
     */
    boolean getCallbackGuardEnabled();
    /** Gets a list of media terminals associated with the provider.
     * @return a array of media terminals associated with this Provider
     * @exception ResourceUnavailableException
     *    This exception is thrown if the provider cannot interact
     *   with the provider because  it is in the SHUTDOWN state.
     */
    CiscoMediaTerminal[] getMediaTerminals()
	throws ResourceUnavailableException;
	
    /** Gets a media terminal associated with the specified name of the media terminal.
     * @return a media terminal associated with the name of the media terminal
     * @exception InvalidArgumentException is thrown when name of the media terminal is invalid.
     */
    CiscoMediaTerminal getMediaTerminal(java.lang.String name)
	throws InvalidArgumentException;

    /**
     * Register to Cisco optional features by calling this method for each feature specified by the param. 
     * The constants defined in the CiscoProvFeatureID can be used as the param.
     * @param feature The feature id
     * @exception InvalidStateException is thrown if the provider is not
     *     in InService state.
     * @exception PrivilegeViolationException is thrown if the application
     *   does not have the privilege to add features.
     * @exception InvalidArgumentException is thrown if the input param is not a valid Cisco Feature.
     */
      void registerFeature(int feature)
	throws InvalidStateException, PrivilegeViolationException, InvalidArgumentException;

    /**
     * Unregister to Cisco optional features by calling this method for each feature specified by the param. 
     * The constants defined in the CiscoProvFeatureID can be used as the param.
     * @param feature The feature id
     * @exception InvalidStateException is thrown if the provider is not
     *     in InService state.
     */
      void unregisterFeature(int feature)
	throws InvalidStateException;

    /**
     * This method can be used by application to remove call object after the
     * call has been terminated through call.disconnect() call. The user should not
     * use the call object once it has been removed from the provider.
     * @param cal The reference of the call to be deleted.
     * @exception InvalidStateException is thrown if the provider is not
     *     in InService state.
     */
    void deleteCall(Call cal) throws InvalidStateException;

    /**
     * This method returns the call given a CiscoRTPHandle.
     * @param rtpHandle CiscoRTPHandle as a parameter.
     * @return call associated with the CiscoRTPHandle.
     * @exception InvalidStateException is thrown if the provider is not
     *     in InService state.
     */
    CiscoCall getCall(CiscoRTPHandle rtpHandle) throws InvalidStateException;

    /**
     * This method returns jtapi.jar's version.
     * @return String jtapi.jar's version
     */
    String getVersion();


    /**
     * This method is responsible for creating a terminal managed by the 
     * jtapi application.
     * @param name of the terminal. 
     * @exception InvalidArgumentException is thrown if the name is 
     * null, empty string or not a valid terminal name.
     * @exception InvalidStateException is thrown if this provider is not 
     * in IN_SERVICE state.
     * @exception PrivilegeViolationException is thrown if the terminal
     * cannot be created by this provider.
     */

    public CiscoTerminal createTerminal(String name) throws InvalidArgumentException,
	InvalidStateException, PrivilegeViolationException;

    /**
     * This method is responsible for deleting a terminal which is 
     * no longer managed by the jtapi application.
     * @param term the terminal to delete
     * @exception InvalidArgumentException is thrown if the terminal is 
     * not valid or does not belong to this provider.
     * @exception InvalidStateException is thrown if this provider is not 
     * in IN_SERVICE state.
     * @exception PrivilegeViolationException is thrown if the terminal
     * cannot be deleted by this provider.
     */
    public void deleteTerminal(CiscoTerminal term)throws InvalidArgumentException,
	InvalidStateException, PrivilegeViolationException;
	
    /** Gets current value of the Differentiated Services Code Point (DSCP) - RFC 2475. 
     * @return DSCP value for media
     */
    int getAppDSCPValue();
    
    /**
     * Gets an array of Addresses in the specified partition.
     * @param partition is the partition name
     * @return an array of Addresses in the partition, or null when there are none
     */
    Address[] getAddresses(String partition); 
    
    /**
     * Gets an address by its name and its partition.
     * @param name is the Address name
     * @param partition is the partition name
     * @return the address with this name in this partition
     * @exception InvalidArgumentException when no address has this name in this partition
     */
    Address getAddress(String name, String partition) throws InvalidArgumentException; 


	/**
	 * Returns the intercom addresses known to this provider.
	 */
	CiscoIntercomAddress[] getIntercomAddresses();

    /**
     * This looks a call up by its numeric call ID. It is an overload of the
     * getCall(CiscoRTPHandle) lookup, so callers have to choose the one that matches the key they
     * hold.
     */
    CiscoCall getCall(int callID);


	
}
