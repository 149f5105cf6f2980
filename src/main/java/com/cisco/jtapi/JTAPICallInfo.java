package com.cisco.jtapi;

import com.cisco.cti.client.CCNPartyDnInfo;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;

import java.net.InetAddress;

/**
 * JTAPICallInfo is a wrapper over the call info.
 */
public class JTAPICallInfo
{
    private ProviderImpl provider;
    private ICCNCall call;
    private ICCNCallInfo callInfo;
    
    /**
     * JTAPICallInfo constructor.
     *
     * @param callInfo ICCNCallInfo object.
     * @param provider a CTI provider.
     */
    public JTAPICallInfo(ICCNCallInfo callInfo, ProviderImpl provider)
    {
        this.provider = provider;
        this.callInfo = callInfo;
        // The call is taken once here; later changes to the call info's call are not seen through
        // getCall.
        call = callInfo.getCall();
    }
    
    
    /** gets ICCNCall 
     * @return ICCNCall*/
    public final ICCNCall getCall() { return call; }
    /** Gets ICCNCallInfo 
     * @return ICCNCallInfo */
    public final ICCNCallInfo getCCNCallInfo() { return callInfo; }
    /** Gets Device Name 
     * @return String*/
    public final String getDeviceName() { return callInfo.getDeviceName(); }
    
    /** reterns unmodified Original Called Party 
     * @return String*/
    public final String getOriginalParty()
    { return callInfo.getUnModifiedOriginalCalledParty(); }    
    /** Returns Original Party Name.
     * @return String*/
    public final String getOriginalPartyName()
    { return callInfo.getOriginalPartyName(); }
    
    /**
    This method returns the unmodified "monitored" number of a remote
    leg-shareLine, "Monitoring" is the corresponding observed name */
    public final String getCallingParty()
    {
        // A calling name starting with "Monitoring" swaps in the far-end line number;
        // getCallingPartyPartition follows the same test, so number and partition stay paired.
        if((callInfo.getCallingPartyName() != null) && callInfo.getCallingPartyName().startsWith("Monitoring")) {
            return callInfo.getFarEndLineIdDN();
        }
        return callInfo.getUnModifiedCallingParty();
    }
    /** Returns Calling Party Name
     * @return String */
    public final String getCallingPartyName()
    { return callInfo.getCallingPartyName(); }
    
    /**
    This method returns the unmodified "monitored" number of a remote
    leg-shareLine, "Monitoring" is the corresponding observed name */
    public final String getCalledParty()
    { 
        // Same swap for the called side, kept in step with getCalledPartyPartition.
        if((callInfo.getCalledPartyName() != null) && callInfo.getCalledPartyName().startsWith("Monitoring")) {
            return callInfo.getFarEndLineIdDN();
        }
        return callInfo.getUnModifiedCalledParty();
    }
    
    /** Returns Called Party Name
     * @return String */
    public final String getCalledPartyName()
    { return callInfo.getCalledPartyName(); }
    /** Returns Reason Code
     * @return integer*/
    public final int getReason() { return callInfo.getReason(); }
    
    /** Returs the call origin
     * @return int*/
    public final int getOrigin() { return callInfo.getOrigin(); }
    /** Returns activeTone
     * @return int*/
    public final int getActiveTone() { return callInfo.getActiveTone(); }
    
    /**
     * Returns the unmodified last redirected party.
     * @return String
     */
    public final String getLastRedirectedParty()
    {
        return callInfo.getUnModifiedLastRedirectedParty();
    }
    /**
     * @return String
     */
    public final String getLastRedirectedPartyName()
    {
        return callInfo.getLastRedirectedPartyName();
    }
    /** Gets CallingPartyDeviceName, device name of the party originating the call 
     * @return String*/
    public final String getCallingPartyDeviceName()
    { return callInfo.getCallingPartyDeviceName(); }
    /** if enhanced Info supported remoteInUse indicates if the called party
     * is directly in use.
     * e.g if called party is on call and is not on conference then
     * remoteInUse==true.
     * @return boolean.
     */
    public final boolean isRemoteInUse()
    { return callInfo.isRemoteInUse(); }
    /** if enhanced Info supported pi indicates if the Caller's 
     * priavcy is activated , which makes unavailable the 
     * identification of the outgoing party's interfaces 
     */
    public final boolean isPrivacyOn()
    { return callInfo.isPrivacyOn(); }
    
    /** Get source of call selection */
    public final int getCallSelectStatus()
    { return callInfo.getCallSelectStatus(); }        
    
    /** Method getModifiedCallingParty() is used to fetch calling party number. */
    public final String getModifiedCallingParty()
    { return callInfo.getCallingParty(); }
    /**
     * getModifiedCalledParty is used to fetch called party number.
     */
    public final String getModifiedCalledParty()
    { return callInfo.getCalledParty(); }
    /**
     * getModifiedOriginalCalledParty is used to fetch the original called
     * party number.
     */
    public final String getModifiedOriginalCalledParty()
    { return callInfo.getOriginalParty(); }
    
    /**
     *  getModifiedLastRedirectedParty is used to fetch the last redirected number.
     */
    public final String getModifiedLastRedirectedParty()
    { return callInfo.getLastRedirectedParty(); }
    
    /**
     * getCallingPartyPi is used to check the availability of required
     * informaton for the calling party number.
     * @return true, if required information is available, else false.
     */
    public final boolean getCallingPartyPi()
    { return callInfo.getCallingPartyPi(); }
    
    /** 
     * getCallingPartyNamePi is used to the check the availability
     * of required information for the calling party name.
     * @return true, if required information is available, else false.
     */
    public final boolean getCallingPartyNamePi()
    { return callInfo.getCallingPartyNamePi(); }
    
    /**
     * getCalledPartyPi is used to check the availability of required
     * informaton for the called party number
     * @return true, if required information is available, else false.
     */
    public final boolean getCalledPartyPi()
    { return callInfo.getCalledPartyPi(); }
    
    /**
     * getCalledPartyNamePi is used to check the availability of required
     * informaton for the called partyname
     * @return true, if required information is available, else false.
     */
    public final boolean getCalledPartyNamePi()
    { return callInfo.getCalledPartyNamePi(); }
    
    /**
     * getOriginalCalledPartyPi is used to check the availability of required
     * informaton for the originally called party number.
     * @return true, if required information is available, else false.
     */
    public final boolean getOriginalCalledPartyPi()
    { return callInfo.getOriginalCalledPartyPi(); }
    
    /**
     * getOriginalCalledPartyNamePi is used to check the availability of required
     * informaton for the originally called party name
     * @return true, if required information is available, else false.
     */
    public final boolean getOriginalCalledPartyNamePi()
    { return callInfo.getOriginalCalledPartyNamePi(); }
    
    
    /**
     * getLastRedirectingPartyPi is used to check the availability of required
     * informaton for the last redirecting party number
     * @return true, if required information is available, else false.
     */
    public final boolean getLastRedirectingPartyPi()
    { return callInfo.getLastRedirectingPartyPi(); }
    
    /**
     * getLastRedirectingPartyNamePi is used to check the availability of required
     * informaton for the last redirecting party name
     * @return true, if required information is available, else false.
     */
    public final boolean getLastRedirectingPartyNamePi()
    { return callInfo.getLastRedirectingPartyNamePi(); }
    
    
    /**
     * getCurrentCalledPartyUnicodeDisplayName is used to get the 
     * Calledparty's NAME in UNICODE format
     */
    public final String getCurrentCalledPartyUnicodeDisplayName (){
        return callInfo.getUnicodeUnModifiedCalledPartyDisplayName();
    }
    
    /**
     * getCurrentCallingPartyUnicodeDisplayName is used to get the Calling party's
     * NAME in UNICODE format
     */
    public final String getCurrentCallingPartyUnicodeDisplayName (){
        return callInfo.getUnicodeUnModifiedCallingPartyDisplayName();
    }
    
    /**
     * Returns the called party's locale code, not a name.
     */
    public final int getCurrentCalledPartyUnicodeDisplayNamelocale (){
        return callInfo.getCalledPartyLocale();
    }
    
    
    public final int getCurrentCallingPartyUnicodeDisplayNamelocale (){
        return callInfo.getCallingPartyLocale();
    }
    
    
    /**
     * Can return whatever the call info holds, including null; the partition getter below
     * dereferences it without a check.
     */
    public final CCNPartyDnInfo getLrpDnInfo (){
        return callInfo.getlastRedirectingPartyDnInfo();
    }
    
    /**
     * Assumes the original called party info is present; no null check is made here.
     */
    public final String getOriginalCalledPartyPartition (){
        return callInfo.getOriginalCalledPartyDnInfo().getPartition();
    }
    
    public final String getCallingPartyPartition (){
        // Same "Monitoring" test as getCallingParty, so the partition matches the number that
        // method returns.
        if ((callInfo.getCallingPartyName() != null) && callInfo.getCallingPartyName().startsWith("Monitoring")) {
            return callInfo.getFarEndLineIdPartition();
        }
        return callInfo.getCallingPartyDnInfo().getPartition();
    } 
    
    public final String getCalledPartyPartition (){
        // Same "Monitoring" test as getCalledParty, so the partition matches the number it
        // returns.
        if((callInfo.getCalledPartyName() != null) && callInfo.getCalledPartyName().startsWith("Monitoring")){
            return callInfo.getFarEndLineIdPartition();
        }
        return callInfo.getCalledPartyDnInfo().getPartition();
    }
    
    /**
     * Reads the same info getLrpDnInfo returns and dereferences it without a null check.
     */
    public final String getLastRedirectedPartyPartition (){
        return callInfo.getlastRedirectingPartyDnInfo().getPartition();
    }
    
    public final String getfwdDestinationPartyPartition (){
        return callInfo.getfwdDestinationPartyDnInfo().getPartition();
    }
    
    public final String getPrefixCode (){
        return callInfo.getPrefixCode();
    }

	public final InetAddress getCallingPartyIpAddr () {
		return callInfo.getCallingPartyIpAddr();
	}

	public final String getGlobalizedCallingParty() {
		return callInfo.getGlobalizedCallingParty();
	}

	public final boolean getCallPresentable () {
	        return callInfo.getCallPresentable(); 
	}

	public final int getFeaturePriority () {
	        return callInfo.getFeaturePriority();
	}

    public final InetAddress getCallingPartyIpAddr_v6 () {
        return callInfo.getCallingPartyIpAddr_v6();
    }

}
