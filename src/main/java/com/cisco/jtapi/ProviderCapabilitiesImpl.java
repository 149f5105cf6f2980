package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoProviderCapabilities;

import javax.telephony.callcenter.capabilities.CallCenterProviderCapabilities;

/**
 * Implements the <CODE>ProviderCapabilities</CODE> interface.
 *
 */
public final class ProviderCapabilitiesImpl
	extends Capabilities
	implements CiscoProviderCapabilities,
			   CallCenterProviderCapabilities
{
	/**
	 * All flags start false until the provider sets them; capabilities it never sets stay false.
	 */
	private boolean canObserveAnyTerminal;
	private boolean canMonitorParkDNs;
	private boolean canModifyCallingParty;
	private boolean canRecord;
	private boolean canMonitor;
	private boolean canSupportIPv6;
	private boolean canSupportConnectedTransferConference;
	private boolean canObserveTerminalsWithRollOverMode;

	/**
	 *  Create an implementation of the <CODE>ProviderCapabilities</CODE> interface.
	 */
	ProviderCapabilitiesImpl()
	{
		// The argument is passed unchanged to the Capabilities constructor.
		super(true);
	}

	/**
	 *  Returns true if the <CODE>Provider</CODE> can observe any terminal.
	 */
	public final boolean canObserveAnyTerminal()
	{
		return canObserveAnyTerminal;
	}

	// --------------------------------------------------
	// methods for Provider to set capabilities

	final void setCanObserveAnyTerminal(boolean enable)
	{
		canObserveAnyTerminal = enable;
	}

	final void setCanMonitorParkDNs(boolean enable)
	{
		canMonitorParkDNs = enable;
	}

	final void setCanSupportIPv6(boolean enable)
	{
		canSupportIPv6 = enable;
	}

	// --------------------------------------------------
	// methods from javax.telephony.capabilities.ProviderCapabilities

	/**
	 *  Returns true if retrieving all the routable <CODE>Addresses</CODE> on the <CODE>Provider</CODE> is supported.
	 */
	public final boolean canGetRouteableAddresses()
	{
		// Fixed at true, whatever the provider's setters are called with.
		return true;
	}

	// --------------------------------------------------
	// methods from CallCenterProviderCapabilities

	/**
	 * Returns true if the <CODE>Provider</CODE> supports getACDAddresses method.
	 */
	public final boolean canGetACDAddresses()
	{
		// Always false; no setter exists to change it.
		return false;
	}

	/**
	 * Returns true if the <CODE>Provider</CODE> supports getACDManagerAddresses method.
	 */
	public final boolean canGetACDManagerAddresses()
	{
		// Always false; no setter exists to change it.
		return false;
	}

	// --------------------------------------------------
	// methods from CiscoProviderCapabilities

	/**
	 * Determines if the monitoring parked DN feature is supported by the <CODE>Provider</CODE>.
	 *
	 * @return  true if monitoring of call parking is allowed
	 */
	public final boolean canMonitorParkDNs()
	{
		return canMonitorParkDNs;
	}

	/**
	 * This method verifies if <CODE>Provider</CODE> supports the modification of
	 * calling party number.
	 *
	 * @return true if modification of calling party is allowed, otherwise false
	 */
	public final boolean canModifyCallingParty()
	{
		return canModifyCallingParty;
	}

	/**
	 * This method sets canModifyCallingParty flag.
	 *
	 * @param canModify the boolean value of the canModifyCallingParty flag
	 */
	public final void setCanModifyCallingParty(boolean canModify)
	{
		canModifyCallingParty = canModify;
	}

	/**
	 * This method sets canMonitor flag.
	 *
	 * @param canMonitor the boolean value of the canMonitor flag
	 */
	public final void setCanMonitor(boolean canMonitor)
	{
		this.canMonitor = canMonitor;
	}

	/**
	 * This method verifies if <CODE>Provider</CODE> supports the monitor
	 * feature of user.
	 *
	 * @return true if monitor is allowed, otherwise false
	 */
	public final boolean canMonitor()
	{
		return canMonitor;
	}

	/**
	 * This method sets canRecord flag.
	 *
	 * @param canRecord the boolean value of the canRecord flag
	 */
	public final void setCanRecord(boolean canRecord)
	{
		this.canRecord = canRecord;
	}

	/**
	 * This method verifies if <CODE>Provider</CODE> supports the record
	 * feature of user.
	 *
	 * @return true if record is allowed, otherwise false
	 */
	public final boolean canRecord()
	{
		return canRecord;
	}

	/**
	 * This method verifies if the <CODE>CiscoProvider</CODE> supports an Ipv6 address
	 * as local connection address.
	 *
	 * @return true if the provider supports IPV6 local connection address
	 */
	public final boolean canSupportIPv6()
	{
		return canSupportIPv6;
	}

	/**
	 * This method sets the canSupportConnectedTransferConference flag.
	 *
	 * @param canConference the boolean value of canSupportConnectedTransferConference flag
	 */
	public final void setCanSupportConnectedTransferConfernece(boolean canConference)
	{
		canSupportConnectedTransferConference = canConference;
	}  

	/**
	 * This method verifies if this <CODE>CiscoProvider</CODE> supports connected transfer conference.
	 *
	 * @return true if connected transfer conference is supported
	 */
	public final boolean canSupportConnectedTransferConference()
	{
		return canSupportConnectedTransferConference;
	}  

	/**
	 * This method sets the canObserveTerminalsWithRollOverMode flag.
	 *
	 * @param canObserve the boolean value of canObserveTerminalsWithRollOverMode flag
	 */
	public final void setCanObserveTerminalsWithRollOverMode(boolean canObserve)
	{
		canObserveTerminalsWithRollOverMode = canObserve;
	}  

	/**
	 * This method verifies if this <CODE>CiscoProvider</CODE> supports monitoring terminals with rollover mode.
	 *
	 * @return true if monitoring terminals with rolover mode is supported
	 */
	public final boolean canObserveTerminalsWithRollOverMode()
	{
		return canObserveTerminalsWithRollOverMode;
	}  


}
