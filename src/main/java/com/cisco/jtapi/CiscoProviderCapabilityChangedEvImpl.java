/*
 * Provider event that carries the new provider capabilities and eight flags telling which
 * capability groups changed. The constructor stores the capabilities object and copies each flag
 * from its matching argument. getCapability exposes the object through the
 * CiscoProviderCapabilities interface, and each has…Changed method returns one flag. getID returns
 * a fixed code that identifies this event type.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoProviderCapabilities;
import com.cisco.jtapi.extensions.CiscoProviderCapabilityChangedEv;

public class CiscoProviderCapabilityChangedEvImpl extends ProvEvImpl
    implements CiscoProviderCapabilityChangedEv
{
    /**
     * Public and non-final, so other code in the program can replace it after construction;
     * getCapability returns whatever this field holds at the time of the call.
     */
    public ProviderCapabilitiesImpl provCap;
    private boolean observeAnyTerminalChanged;
    private boolean monitorParkDNChanged;
    private boolean modifyCallingPartyChanged;
    private boolean recordingCapabilityChanged;
    private boolean monitorCapabilityChanged;
    private boolean ipv6CapabilityChanged;
    private boolean connectedTransferConferenceCapabilityChanged;
    private boolean observeTerminalsWithRollOverModeChanged;

    public CiscoProviderCapabilityChangedEvImpl(ProviderImpl _provider, ProviderCapabilitiesImpl _provCap, boolean _observeAnyTerminalChanged, boolean _monitorParkDNChanged, boolean _modifyCallingPartyChanged, boolean _recordingCapabilityChanged, boolean _monitorCapabilityChanged, boolean _ipv6CapabilityChanged, boolean _connectedTransferConferenceCapabilityChanged, boolean _observeTerminalsWithRollOverModeChanged)
    {
        super("CiscoProviderCapabilityChangedEv", _provider);
        // These false values are overwritten by the assignments below, so every flag ends up equal
        // to its constructor argument.
        observeAnyTerminalChanged = false;
        monitorParkDNChanged = false;
        modifyCallingPartyChanged = false;
        recordingCapabilityChanged = false;
        monitorCapabilityChanged = false;
        ipv6CapabilityChanged = false;
        connectedTransferConferenceCapabilityChanged = false;
        observeTerminalsWithRollOverModeChanged = false;
        provCap = _provCap;
        observeAnyTerminalChanged = _observeAnyTerminalChanged;
        monitorParkDNChanged = _monitorParkDNChanged;
        modifyCallingPartyChanged = _modifyCallingPartyChanged;
        recordingCapabilityChanged = _recordingCapabilityChanged;
        monitorCapabilityChanged = _monitorCapabilityChanged;
        ipv6CapabilityChanged = _ipv6CapabilityChanged;
        connectedTransferConferenceCapabilityChanged = _connectedTransferConferenceCapabilityChanged;
        observeTerminalsWithRollOverModeChanged = _observeTerminalsWithRollOverModeChanged;
    }

    public final CiscoProviderCapabilities getCapability()
    {
        return provCap;
    }

    public final int getID()
    {
        // Fixed code for this event; the terminal-capability event in this package uses the
        // neighbouring value 0x40000017.
        return 0x40000016;
    }

    public final boolean hasObserveAnyTerminalChanged()
    {
        return observeAnyTerminalChanged;
    }

    public final boolean hasMonitorParkDNChanged()
    {
        return monitorParkDNChanged;
    }

    public final boolean hasModifyCallingPartyChanged()
    {
        return modifyCallingPartyChanged;
    }

    public final boolean hasMonitorCapabilityChanged()
    {
        return monitorCapabilityChanged;
    }

    public final boolean hasRecordingCapabilityChanged()
    {
        return recordingCapabilityChanged;
    }

    public final boolean hasIPv6CapabilityChanged()
    {
        return ipv6CapabilityChanged;
    }

    public final boolean hasConnectedTransferConferenceCapabilityChanged()
    {
        return connectedTransferConferenceCapabilityChanged;
    }

    public final boolean hasObserveTerminalsWithRollOverModeChanged()
    {
        return observeTerminalsWithRollOverModeChanged;
    }
}
