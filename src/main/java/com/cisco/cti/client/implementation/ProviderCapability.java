/*
 * Carries one provider capability change as immutable values: current capability booleans plus bit
 * masks of what changed. Each has-changed query tests one bit of changeFlags or changeMask, and
 * the two mask-based capabilities test bits of capabilityMask. A value and its change bit are
 * therefore independent, so a change bit can be set while the value reads false.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.ICCNProviderCapability;

/**
 * The provider's capabilities after a change, with what changed. The change flags hold 0x10
 * control any device, 0x20 modify calling party, 0x40 monitor park DNs, 0x80 record, 0x100
 * monitor and 0x200 IPv6; the capability mask and its change mask hold 0x1 connected transfer
 * and conference and 0x2 observing terminals in roll-over mode.
 */
public final class ProviderCapability implements ICCNProviderCapability {

    /**
     * Bits other than those tested here are kept but never reported, and there is no getter for
     * the raw flags.
     */
    private final int changeFlags;

    private final boolean controlsAnyDevice;

    private final boolean monitorParkDNs;

    private final boolean modifyCallingParty;

    private final boolean canRecord;

    private final boolean canMonitor;

    private final boolean canSupportIPv6;

    private final int changeMask;

    private final int capabilityMask;

    /**
     * Values are stored as passed; nothing ties the booleans to the flag bits.
     */
    ProviderCapability(int changeFlags, boolean controlsAnyDevice, boolean monitorParkDNs,
            boolean modifyCallingParty, boolean canRecord, boolean canMonitor, boolean canSupportIPv6,
            int changeMask, int capabilityMask) {
        this.changeFlags = changeFlags;
        this.controlsAnyDevice = controlsAnyDevice;
        this.monitorParkDNs = monitorParkDNs;
        this.modifyCallingParty = modifyCallingParty;
        this.canRecord = canRecord;
        this.canMonitor = canMonitor;
        this.canSupportIPv6 = canSupportIPv6;
        this.changeMask = changeMask;
        this.capabilityMask = capabilityMask;
    }

    public boolean getControlsAnyDevice() {
        return controlsAnyDevice;
    }

    public boolean getMonitorParkDNs() {
        return monitorParkDNs;
    }

    public boolean getModifyCallingParty() {
        return modifyCallingParty;
    }

    /**
     * For example, changeFlags 0x30 makes this and hasCanModifyCGPNChanged true and the other flag
     * queries false.
     */
    public boolean hasCanControlAnyDeviceChanged() {
        return (changeFlags & 0x10) != 0;
    }

    public boolean hasCanMonitorParkDNChanged() {
        return (changeFlags & 0x40) != 0;
    }

    public boolean hasCanModifyCGPNChanged() {
        return (changeFlags & 0x20) != 0;
    }

    public boolean getCanMonitor() {
        return canMonitor;
    }

    public boolean getCanRecord() {
        return canRecord;
    }

    public boolean hasCanRecordChanged() {
        return (changeFlags & 0x80) != 0;
    }

    public boolean hasCanMonitorChanged() {
        return (changeFlags & 0x100) != 0;
    }

    public boolean getCanSupportIPv6() {
        return canSupportIPv6;
    }

    public boolean hasIPv6CapabilityChanged() {
        return (changeFlags & 0x200) != 0;
    }

    /**
     * With capabilityMask 3 both mask capabilities are true; with 2 only the roll-over one is.
     */
    public boolean canSupportConnectedTransferConference() {
        return (capabilityMask & 1) != 0;
    }

    /**
     * changeMask uses the same bits as capabilityMask but says which of them changed, not their
     * values.
     */
    public boolean hasConnectedTransferConferenceCapabilityChanged() {
        return (changeMask & 1) != 0;
    }

    public boolean canObserveTerminalsWithRollOverMode() {
        return (capabilityMask & 2) != 0;
    }

    public boolean hasObserveTerminalsWithRollOverModeChanged() {
        return (changeMask & 2) != 0;
    }
}
