/*
 * Media terminal that an application registers with its own RTP addresses and media capabilities.
 * register validates the capabilities and algorithm ids and checks provider state. It then calls
 * termRegister under rtpLock, plus the provider's shared-line lock when the terminal has shared
 * lines. termRegister checks the addresses against the registration mode, closes an open device,
 * registers it through the CCN device and records the registration. unregister, a failed
 * registration and a registration-failed callback all clear those fields and try to reopen the
 * device. The registered flag follows device service events, while registeredByApp is true only
 * after this application's own successful registration.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNMediaCapability;
import com.cisco.cti.client.ICCNDevice;
import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoG723MediaCapability;
import com.cisco.jtapi.extensions.CiscoMediaCapability;
import com.cisco.jtapi.extensions.CiscoRTPHandle;
import com.cisco.jtapi.extensions.CiscoRTPParams;
import com.cisco.jtapi.extensions.CiscoRegistrationException;
import com.cisco.jtapi.extensions.CiscoUnregistrationException;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;

import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.PrivilegeViolationException;

public class BaseMediaTerminalImpl extends TerminalImpl
{

	/**
	 * registrationType starts at -1, the value every reset path restores to mean not registered.
	 * rtpLock always ends up as a new Object here.
	 */
	BaseMediaTerminalImpl(ProviderImpl providerImpl, String name, boolean bShared, boolean bPreempt)
	{
		super(providerImpl, name,  bShared, bPreempt);
		this.registeredByApp = false;
		this.registrationType = -1;
		this.rtpLock = null;
		if(this.rtpLock == null)
		{
			this.rtpLock = new Object();
		}
	}

	public boolean isRegistered()
	{
		return this.registered;
	}

	public boolean isRegisteredByThisApp()
	{
		return this.isAppRegistered();
	}

	/**
	 * True only for registration type 2; getOpenLogicalChannelEnabled reports this value.
	 */
	private final boolean isValidState()
	{
		if(this.registrationType == 2)
		{
			return true;
		}
		return false;
	}

	private boolean isAppRegistered()
	{
		return this.registeredByApp;
	}

	/**
	 * A terminal registered in either sense cannot close; only when both flags are false does the
	 * superclass decide.
	 */
	final boolean canClose()
	{
		return !this.isRegistered() && !this.isAppRegistered() && super.canClose();
	}

	/**
	 * Clears registered before the superclass handles the event but leaves registeredByApp set, so
	 * isRegisteredByThisApp stays true while the device is out of service.
	 */
	public void DeviceOutOfService(ICCNDevice ccndevice, int err)
	{
		this.registered = false;
		super.DeviceOutOfService(ccndevice, err);
	}

	public void DeviceInService(ICCNDevice ccndevice, int deviceState, int serviceLevel, boolean fEstablishedChanel, int instance)
	{
		this.registered = true;
		super.DeviceInService(ccndevice, deviceState, serviceLevel, fEstablishedChanel, instance);
	}

	/**
	 * Ignored unless this application registered the terminal. Otherwise it resets the
	 * registration fields and dispatches a single registration-failed event, carrying the error
	 * code and marked as a new meta event. It then starts a TerminalImpl$OpenRequestThread for
	 * this terminal's name.
	 */
	public final void DeviceRegistrationFailed(int err)
	{
		if(this.registeredByApp)
		{
			this.registered = false;
			this.registeredByApp = false;
			this.localAddress = null;
			this.deviceId = 0;
			this.mediaCapabilities = null;
			this.ipv6Address = null;
			this.registrationType = -1;
			VectorLight vector = new VectorLight();
			TermEvImpl ciscotermregistrationfailedevimpl = new CiscoTermRegistrationFailedEvImpl(this, err);
			ciscotermregistrationfailedevimpl.markNewMetaEvent();
			vector.addElement(ciscotermregistrationfailedevimpl);
			JtapiTerminalEventSet jtapiterminaleventset = new JtapiTerminalEventSet(vector.elements());
			super.dispatchEvents(jtapiterminaleventset);
			TerminalImpl$OpenRequestThread openrequestthread = new TerminalImpl$OpenRequestThread(this, super.name);
			openrequestthread.start();
		}
	}

	/**
	 * Type 0 skips all capability and algorithm checks and passes a null CCN capability array on.
	 * Any other type needs a non-empty capability array with no null entries, at least one of them
	 * supported.
	 */
	public final void register(InetAddress inetaddress, int deviceId, CiscoMediaCapability capabilities[], int registrationType, int algorithmIds[], InetAddress ipv6Address, int registrationMode) throws CiscoRegistrationException
	{
		byte byte0 = 32;
		StringBuffer stringbuffer = new StringBuffer(byte0);
		CCNMediaCapability ccnmediacapability[] = null;
		if(registrationType == 0)
		{
			if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
			{
				this.provider.traceRequest("[" + this + "]Request: register( " + "capabilities: " + capabilities + ", registrationType" + registrationType + ")");
			}
		}
		else
		{
			if(capabilities == null || capabilities.length == 0)
			{
				CiscoRegistrationExceptionImpl ciscoregistrationexceptionimpl = new CiscoRegistrationExceptionImpl("At least one media capability must be specified");
				ExHandler.logAndThrow(this, ciscoregistrationexceptionimpl);
			}
			// A null algorithm array is allowed and traced as null. A non-null one must pass
			// isValidAlgorithmIDsArray and is traced as, for example, {1, 1}.
			if(algorithmIds != null)
			{
				if(!this.isValidAlgorithmIDsArray(algorithmIds))
				{
					CiscoRegistrationExceptionImpl ciscoregistrationexceptionimpl1 = new CiscoRegistrationExceptionImpl("Invalid AlgorithmIDs");
					ExHandler.logAndThrow(this, ciscoregistrationexceptionimpl1);
				}
				else
				{
					stringbuffer.append("{");
					for(int j = 0; j < algorithmIds.length; j++)
					{
						stringbuffer.append(algorithmIds[j]);
						if(j < algorithmIds.length - 1)
						{
							stringbuffer.append(", ");
						}
					}

					stringbuffer.append("}");
				}
			}
			else
			{
				stringbuffer.append("null");
			}
			int i = 0;
			StringBuffer stringbuffer1 = new StringBuffer();
			// Converts each capability to a CCNMediaCapability at the same index. G.723
			// capabilities carry their bit rate as the third value, and all others pass 1.
			ccnmediacapability = new CCNMediaCapability[capabilities.length];
			for(int k = 0; k < capabilities.length; k++)
			{
				CiscoMediaCapability ccnmediacapability1 = capabilities[k];
				if(ccnmediacapability1 == null)
				{
					CiscoRegistrationExceptionImpl ciscoregistrationexceptionimpl2 = new CiscoRegistrationExceptionImpl("null media capability cannot be specified");
					ExHandler.logAndThrow(this, ciscoregistrationexceptionimpl2);
				}
				if(!ccnmediacapability1.isSupported())
				{
					// Counts unsupported capabilities, and registration fails only if all of them
					// are unsupported. With three capabilities of which two are unsupported, i
					// ends at 2 and registration goes on.
					i++;
				}
				stringbuffer1.append('"');
				stringbuffer1.append(ccnmediacapability1);
				stringbuffer1.append('"');
				stringbuffer1.append(", ");
				if(ccnmediacapability1 instanceof CiscoG723MediaCapability)
				{
					ccnmediacapability[k] = new CCNMediaCapability(ccnmediacapability1.getPayloadType(), ccnmediacapability1.getMaxFramesPerPacket(), ((CiscoG723MediaCapability)ccnmediacapability1).getBitRate());
				}
				else
				{
					ccnmediacapability[k] = new CCNMediaCapability(ccnmediacapability1.getPayloadType(), ccnmediacapability1.getMaxFramesPerPacket(), 1);
				}
			}

			if(i == capabilities.length)
			{
				CiscoRegistrationExceptionImpl ciscoregistrationexceptionimpl3 = new CiscoRegistrationExceptionImpl("Unsupported Capabilities");
				ExHandler.logAndThrow(this, ciscoregistrationexceptionimpl3);
			}
			// Drops the trailing comma and space left by the loop; the non-empty check above
			// guarantees at least one entry is in the buffer.
			int l = ", ".length();
			stringbuffer1.setLength(stringbuffer1.length() - l);
			if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
			{
				this.provider.traceRequest("[" + this + "]Request: register( " + inetaddress + ", " + deviceId + ", capabilities: " + stringbuffer1.toString() + ", algorithmIDs: " + stringbuffer.toString() + ", IPv6 address: " + ipv6Address + ")");
			}
		}
		try
		{
			// An invalid provider state is rethrown as a CiscoRegistrationException carrying the
			// original message, after the argument checks have run.
			this.provider.assertValidState();
		}
		catch(InvalidStateException invalidstateexception)
		{
			CiscoRegistrationExceptionImpl ciscoregistrationexceptionimpl4 = new CiscoRegistrationExceptionImpl("Caught " + invalidstateexception.getMessage());
			ExHandler.logAndThrow(this, ciscoregistrationexceptionimpl4);
		}
		if(this.rtpLock == null)
		{
			this.rtpLock = new Object();
		}
		// The already-registered check and the registration itself happen under rtpLock, so two
		// concurrent register calls cannot both pass the check.
		synchronized(this.rtpLock)
		{
			if(this.isAppRegistered())
			{
				CiscoRegistrationExceptionImpl ciscoregistrationexceptionimpl5 = new CiscoRegistrationExceptionImpl(" Terminal Already registered by this application ");
				ExHandler.logAndThrow(this, ciscoregistrationexceptionimpl5);
			}
			// With shared lines, the provider's shared-line lock is taken inside rtpLock for the
			// whole of termRegister.
			if(super.hasSharedLines())
			{
				synchronized(this.provider.getCcnProvider().getSharedlineLock())
				{
					this.termRegister(inetaddress, deviceId, ccnmediacapability, registrationType, capabilities, algorithmIds, ipv6Address, registrationMode);
				}
			}
			else
			{
				this.termRegister(inetaddress, deviceId, ccnmediacapability, registrationType, capabilities, algorithmIds, ipv6Address, registrationMode);
			}
		}
	}

	/**
	 * Sets registrationType before any validation. Any CiscoRegistrationException raised inside
	 * the try is caught at the end, which resets the type to -1 along with the other fields.
	 */
	public final void termRegister(InetAddress inetaddress, int deviceId, CCNMediaCapability ccnMediaCaps[], int registrationType, CiscoMediaCapability ciscomediacapability[], int algorithmIds[], InetAddress ipv6Address, int registrationMode)
	throws CiscoRegistrationException
	{
		try
		{
			String s = null;
			String s1 = null;
			this.registrationType = registrationType;
			// Only type 1 needs RTP addresses. Mode 0 needs an IPv4 address, mode 1 an IPv6
			// address and mode 2 both, and an address of the wrong family fails with an
			// address-mode mismatch error. For other types or modes, the address strings stay
			// null.
			if(registrationType == 1)
			{
				if(registrationMode == 0 || registrationMode == 2)
				{
					if(inetaddress == null)
					{
						CiscoRegistrationExceptionImpl ciscoregistrationexceptionimpl = new CiscoRegistrationExceptionImpl("InetAddress for inbound IPv4 RTP stream cannot be null");
						ExHandler.logAndThrow(this, ciscoregistrationexceptionimpl);
					}
					else if(inetaddress instanceof Inet4Address)
					{
						s = inetaddress.getHostAddress();
					}
					else
					{
						CiscoRegistrationExceptionImpl ciscoregistrationexceptionimpl1 = new CiscoRegistrationExceptionImpl("CTIERR_IPADDRMODE_MISMATCH", -1932787469);
						ExHandler.logAndThrow(this, ciscoregistrationexceptionimpl1);
					}
				}
				if(registrationMode == 1 || registrationMode == 2)
				{
					if(ipv6Address == null)
					{
						CiscoRegistrationExceptionImpl ciscoregistrationexceptionimpl2 = new CiscoRegistrationExceptionImpl("InetAddress for inbound IPv6 RTP stream cannot be null");
						ExHandler.logAndThrow(this, ciscoregistrationexceptionimpl2);
					}
					else if(ipv6Address instanceof Inet6Address)
					{
						s1 = ipv6Address.getHostAddress();
					}
					else
					{
						CiscoRegistrationExceptionImpl ciscoregistrationexceptionimpl3 = new CiscoRegistrationExceptionImpl("CTIERR_IPADDRMODE_MISMATCH", -1932787469);
						ExHandler.logAndThrow(this, ciscoregistrationexceptionimpl3);
					}
				}
			}
			try
			{
				// An already open device is closed before it is registered.
				if(isOpen2())
				{
					this.close();
				}
				ICCNDevice iccndevice = this.provider.getCCNDevice(this.name);
				// The device id is narrowed to short, so values outside -32768 to 32767 wrap
				// around.
				iccndevice.RegisterDevice(this, s, (short)deviceId, ccnMediaCaps, registrationType, 0, algorithmIds, s1, registrationMode);
				// The registration is recorded only after RegisterDevice returns without an
				// exception.
				this.localAddress = inetaddress;
				this.deviceId = deviceId;
				this.mediaCapabilities = ciscomediacapability;
				this.registrationType = registrationType;
				this.algorithmIds = algorithmIds;
				this.rtpMode = registrationMode;
				this.ipv6Address = ipv6Address;
				this.registered = true;
				this.registeredByApp = true;
			}
			catch(Exception exception)
			{
				// A CCNException keeps its result code in the registration exception, and any
				// other exception is wrapped with its text.
				if(exception instanceof CCNException)
				{
					CCNException ccnexception = (CCNException)exception;
					CiscoRegistrationExceptionImpl ciscoregistrationexceptionimpl3 = new CiscoRegistrationExceptionImpl(ccnexception.getHResult());
					ExHandler.logAndThrow(this, ciscoregistrationexceptionimpl3);
				}
				else
				{
					CiscoRegistrationExceptionImpl ciscoregistrationexceptionimpl4 = new CiscoRegistrationExceptionImpl("Caught " + exception);
					ExHandler.logAndThrow(this, ciscoregistrationexceptionimpl4);
				}
			}
			super.attachDevice(this.device);
		}
		catch (CiscoRegistrationException registrationException)
		{
			try
			{
				this.registered = false;
				this.registeredByApp = false;
				this.localAddress = null;
				this.deviceId = 0;
				this.mediaCapabilities = null;
				this.ipv6Address = null;
				this.registrationType = -1;
				openDevice();
			}
			catch (Exception ex)
			{
				if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
				{
					this.provider.traceRequest("exception in tryOpen in Base media terminal " + ex);
				}
			}

			throw registrationException;
		}
	}

	/**
	 * The handle is cast to RTPHandleImpl, so it must be one. Its CCN call id selects the call
	 * whose RTP address and port are set on the device.
	 */
	public void setRTPParams(CiscoRTPHandle ciscortphandle, CiscoRTPParams ciscortpparams) throws InvalidStateException, InvalidArgumentException, PrivilegeViolationException
	{
		if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
		{
			this.provider.traceRequest("[" + this + "]Request: setRTPParams(" + ciscortpparams + ")");
		}
		this.provider.assertValidState();
		if(ciscortpparams == null || ciscortphandle == null)
		{
			InvalidArgumentExceptionImpl ex = new InvalidArgumentExceptionImpl(this + "invalid rtpParams or handle", -1932787630);
			ExHandler.logAndThrow(this, ex);
		}
		RTPHandleImpl rtphandleimpl = (RTPHandleImpl)ciscortphandle;
		try
		{
			this.getDevice().SetRTPParams(rtphandleimpl.getCcnCallId(), ciscortpparams.getRTPByteAddress(), ciscortpparams.getRTPPort());
		}
		catch(Exception exception)
		{
			// Every CCNException becomes a PlatformExceptionImpl carrying its result code, and
			// other exceptions are wrapped with their text.
			if(exception instanceof CCNException)
			{
				CCNException cce = (CCNException)exception;
				int errorCode = cce.getHResult();
				switch(errorCode)
				{
				case -1932787644:
					PlatformExceptionImpl ptEx = new PlatformExceptionImpl(" CCNException errorCode = " + errorCode, errorCode);
					ExHandler.logAndThrow(this, ptEx);
					break;
				}
				PlatformExceptionImpl pe = new PlatformExceptionImpl(" CCNException errorCode = " + errorCode, errorCode);
				ExHandler.logAndThrow(this, pe);
			}
			else
			{
				PlatformExceptionImpl pe2 = new PlatformExceptionImpl(" Exception other than CCNException " + exception);
				ExHandler.logAndThrow(this, pe2);
			}
		}
	}

	/**
	 * Holds this terminal's monitor while unregistering, and also the provider's shared-line lock
	 * when the terminal has shared lines.
	 */
	public synchronized void unregister() throws CiscoUnregistrationException
	{
		if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
		{
			this.provider.traceRequest("[" + this + "]Request: unregister()");
		}
		try
		{
			this.provider.assertValidState();
		}
		catch(InvalidStateException invalidstateexception)
		{
			CiscoUnregistrationExceptionImpl ciscounregistrationexceptionimpl = new CiscoUnregistrationExceptionImpl("Caught " + invalidstateexception.getMessage());
			ExHandler.logAndThrow(this, ciscounregistrationexceptionimpl);
		}
		// Only this application's own registration can be undone; the registered flag alone is not
		// enough.
		if(!this.isAppRegistered())
		{
			CiscoUnregistrationExceptionImpl ae = new CiscoUnregistrationExceptionImpl("terminal not registered by this App");
			ExHandler.logAndThrow(this, ae);
		}
		if(super.hasSharedLines())
		{
			synchronized(this.provider.getCcnProvider().getSharedlineLock())
			{
				this.unRegisterDevice();
			}
		}
		else
		{
			this.unRegisterDevice();
		}
	}

	/**
	 * Resets every registration field, then tries to reopen the device. A failure to reopen is
	 * only traced, so unregister still returns normally.
	 */
	private final void unRegisterDevice()
	{
		this.registeredByApp = false;
		this.close();
		this.registered = false;
		this.registrationType = -1;
		this.localAddress = null;
		this.deviceId = 0;
		this.mediaCapabilities = null;
		this.ipv6Address = null;
		try
		{
			this.openDevice();
		}
		catch(Exception exception)
		{
			ProviderImpl.traceModule.traceJtapiImpl("Exception in unRegisterDevice" + exception);
		}
	}

	public boolean getOpenLogicalChannelEnabled()
	{
		return this.isValidState();
	}

	/**
	 * True only for a non-null array whose every entry is 1. So {1, 1} passes, {1, 2} fails, and
	 * an empty array passes.
	 */
	public final boolean isValidAlgorithmIDsArray(int algorithms[])
	{
		if(algorithms != null)
		{
			for(int i = 0; i < algorithms.length; i++)
			{
				if(algorithms[i] != 1)
				{
					return false;
				}
			}

			return true;
		}
		return false;
	}

	/**
	 * Registration details recorded by termRegister and cleared by each reset path.
	 */
	InetAddress localAddress;
	int deviceId;
	CiscoMediaCapability mediaCapabilities[];
	int algorithmIds[];
	/**
	 * registered follows device service events as well as registration, while registeredByApp
	 * changes only through this application's register and reset paths.
	 */
	boolean registered;
	boolean registeredByApp;
	/**
	 * Registration mode of the last successful registration: 0 for IPv4, 1 for IPv6 and 2 for
	 * both, as checked in termRegister.
	 */
	int rtpMode;
	/**
	 * -1 when not registered; the value 2 enables getOpenLogicalChannelEnabled.
	 */
	int registrationType;
	Object rtpLock;
	InetAddress ipv6Address;
}
