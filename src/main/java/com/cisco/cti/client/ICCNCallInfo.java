/*
 * Gives a view of one call's details through no-argument methods only. getCall leads back to the
 * ICCNCall, whose getInfo and getCallInfo return this type, so each side can reach the other. Most
 * details come per party: the calling, called, original called and last redirecting parties each
 * have a number, an unmodified form, a Unicode display name, presentation flags, a locale and a
 * CCNPartyDnInfo.
 */
package com.cisco.cti.client;

import java.net.InetAddress;

/** This interface defines a Call Info object. It contains methods to get call information */

public interface ICCNCallInfo
{
	public ICCNCall getCall();
	
	public String getDeviceName();
	
	public String getOriginalParty();
	
	public String getOriginalPartyName();
	
	public String getCallingParty();
	
	public String getCallingPartyName();
	
	public String getCalledParty();
	
	public String getCalledPartyName();
	
	public int getReason();

	public int getOrigin();

	public int getActiveTone();
	
	public String getLastRedirectedParty();
	
	public String getLastRedirectedPartyName();
	
	public String getCallingPartyDeviceName();
	
	public boolean isRemoteInUse();

	public boolean isPrivacyOn();
	
	public int getCallSelectStatus();
	
	public String getUnModifiedCallingParty();  
	public String getUnModifiedCalledParty();
	public String getUnModifiedOriginalCalledParty();
	public String getUnModifiedLastRedirectedParty();

	//checking for showing name and caller privacy state.    
	public boolean getCallingPartyPi();
	/**
	 * Each party has two flags, one for the number and one, with Name in the method name, for the
	 * display name.
	 */
	public boolean getCallingPartyNamePi();  
	public boolean getCalledPartyPi();
	public boolean getCalledPartyNamePi();  
	public boolean getOriginalCalledPartyPi();  
	public boolean getOriginalCalledPartyNamePi();
	public boolean getLastRedirectingPartyPi();
	public boolean getLastRedirectingPartyNamePi(); 
	public String  getPrefixCode();
    
    /* Unicode display names of the parties
     */
    public String getUnicodeUnModifiedCallingPartyDisplayName(); 
    public String getUnicodeUnModifiedCalledPartyDisplayName();
    public String getUnicodeUnModifiedOriginalCalledPartyDisplayName();  
    public String getUnicodeUnModifiedLastRedirectedPartyDisplayName();
    
	public int getCallingPartyLocale();
	public int getCalledPartyLocale();
	public int getOriginalCalledPartyLocale();
	public int getLastRedirectingPartyLocale();
    
	public CCNPartyDnInfo getCallingPartyDnInfo();
	public CCNPartyDnInfo getCalledPartyDnInfo();
	public CCNPartyDnInfo getOriginalCalledPartyDnInfo();
	public CCNPartyDnInfo getlastRedirectingPartyDnInfo();
    /**
     * The forward destination has a CCNPartyDnInfo but none of the other per-party getters above.
     */
    public CCNPartyDnInfo getfwdDestinationPartyDnInfo();

	public InetAddress getCallingPartyIpAddr();
	
	public String getFarEndLineIdDN();
	public String getFarEndLineIdPartition();

	public boolean getCallPresentable();
	
	public int getFeaturePriority();
    public String getGlobalizedCallingParty();
	
    /**
     * Both this and getCallingPartyIpAddr return InetAddress, so callers choose by method, not by
     * type.
     */
    public InetAddress getCallingPartyIpAddr_v6();
    
    public boolean consultSetupbyRollover();
    public boolean isRolloverCall();
}
