/*
 * Answers the JTAPI call and call-control capability queries for one call, optionally tied to a
 * terminal and an address. Queries that depend on call state delegate to a check on the CallImpl.
 * Without a call, most queries answer true, while conference, conference-enable, add-party and
 * transfer-enable answer false.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.capabilities.CallControlCallCapabilities;
import javax.telephony.capabilities.CallCapabilities;

public final class CallCapabilitiesImpl
	extends Capabilities
	implements CallCapabilities, CallControlCallCapabilities
{
	/**
	 * Null when built with the no-argument constructor; every call-dependent check below then
	 * falls back to its fixed default.
	 */
	CallImpl	call;
	/**
	 * Set only by the three-argument constructor, and used only by canConnect to match the call
	 * against this terminal and address.
	 */
	Terminal	terminal;
	Address		address;

	CallCapabilitiesImpl()
	{
		super(true);
	}

	CallCapabilitiesImpl(CallImpl call)
	{
		this();
		this.call    =  call;
	}
	CallCapabilitiesImpl(CallImpl call, Terminal terminal, Address address)
	{
		// Chains through the single-call constructor, so the no-argument setup runs once before
		// terminal and address are stored.
		this(call);
		this.terminal = terminal;
		this.address = address;
	}
	/**
	 * @see CallCapabilities
	 * @see CallControlCallCapabilities
	 */
	public final boolean canConnect()
	{
		if (call != null)
		{
			// Terminal and address are still null here when the one-argument constructor was used;
			// they are passed on as they stand.
			return call.isTerminalAddressMatch(terminal, address);
		}
		return true;
	}

	/**
	 * @see CallCapabilities
	 * @see CallControlCallCapabilities
	 */
	public final boolean canDrop()
	{
		if (call != null)
		{
			// Dropping is offered only while the call reports a talking connection.
			return call.hasTalkingConnection();
		}
		return true;
	}
	/**
	 * Always returns true.
	 *
	 * @see CallCapabilities
	 * @see CallControlCallCapabilities
	 */
	public final boolean canOffHook()
	{
		return true;
	}
	/**
	 * @see CallCapabilities
	 * @see CallControlCallCapabilities
	 */
	public final boolean canSetConferenceController()
	{
		return true;
	}
	/**
	 * @see CallCapabilities
	 * @see CallControlCallCapabilities
	 */
	public final boolean canSetTransferController()
	{
		return true;
	}
	/**
	 * @see CallCapabilities
	 * @see CallControlCallCapabilities
	 */
	public final boolean canSetTransferEnable()
	{
	    return false;
	}
	/**
	 * @see CallCapabilities
	 * @see CallControlCallCapabilities
	 */
	public final boolean canSetConferenceEnable()
	{
		if(call != null){
			try {
			    // The call's result is ignored: success means no exception was thrown, and any
			    // exception is traced with its text and turns the answer into false.
			    call.canSetConferenceEnable();
				return true;
			} catch ( Exception e){
			    ProviderImpl.traceModule.traceJtapiImpl("caught exception in canSetConferenceEnable " + e.toString());
			}
		}
		return false;
	}
	/**
	 * @see CallControlCallCapabilities
	 */
	public final boolean canTransfer()
	{
		// Passes the stored call, though the overload it calls checks the field rather than its
		// argument.
		return canTransfer(call);
	}
	/**
	 * Checks if transfer is possible
	 *
	 * @see CallControlCallCapabilities
	 */
	public final boolean canTransfer(Call call1)
	{
		// The call1 argument is not consulted; the answer depends only on whether this object's
		// own call is active, and is true when there is no call.
		if (call != null)
		{
			return call.isActive();
		}
		return true;
	}
	/**
	 * @see CallControlCallCapabilities
	 */
	public final boolean canTransfer(String s)
	{
		if (call != null)
		{
			// The target string s is ignored; this is the same active-call check as the Call
			// overload.
			return call.isActive();
		}
		return true;
	}
	/**
	 * @see CallControlCallCapabilities
	 */
	public final boolean canConference()
	{
		if (call != null)
		{
			// Conference is allowed only when the call reports its consult as inactive; with no
			// call the answer is false, unlike transfer.
			return call.isConsultInactive();
		}
		return false;
	}
	/**
	 * @see CallControlCallCapabilities
	 */
	public final boolean canAddParty()
	{
		return false;
	}
	/**
	 * @see CallCapabilities
	 * @see CallControlCallCapabilities
	 */
	public final boolean canConsult()
	{
		if (call != null)
		{
			// All three consult overloads share this idle-state check and ignore their arguments.
			return call.isInIdleState();
		}
		return true;
	}
	/**
	 * @see CallCapabilities
	 * @see CallControlCallCapabilities
	 */
	public final boolean canConsult(TerminalConnection tc1, String s)
	{
		if (call != null)
		{
			return call.isInIdleState();
		}
		return true;
	}
    /**
     * @see CallCapabilities
     * @see CallControlCallCapabilities
     */
    public final boolean canConsult(TerminalConnection tc1)
    {
        if (call != null)
        {
            return call.isInIdleState();
        }
        return true;
    }
}
