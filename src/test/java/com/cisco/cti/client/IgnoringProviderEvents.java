/*
 * Lets tests build a provider without writing a callback handler of their own: every callback
 * returns at once, whatever event a provider reports.
 */
package com.cisco.cti.client;

/**
 * The application's side of a provider in the tests: it takes each event it is given and keeps
 * none.
 */
public class IgnoringProviderEvents implements ICCNProviderEvents {

    /**
     * The only method with a result: it answers true, asking for device-registration events, which
     * the empty DeviceRegistered overloads below then drop.
     */
    public boolean getDeviceRegisteredEnabled() {
        return true;
    }

    /**
     * DeviceRegistered and DeviceUnregistered each have two overloads, one taking ICCNDevice and
     * one taking CCNDeviceInfo; all four are empty, so whichever one a provider calls is ignored.
     */
    public void DeviceRegistered(ICCNDevice device, int reason, String loginUserId, int serviceState,
            int unicodeEnabled, int locale, int ctiControl) {
    }

    public void DeviceUnregistered(ICCNDevice device, int reason, String loginUserId) {
    }

    public void DeviceRegistered(CCNDeviceInfo deviceInfo, int reason, String loginUserId, int serviceState,
            int unicodeEnabled, int ctiControl) {
    }

    public void DeviceUnregistered(CCNDeviceInfo deviceInfo, int reason, String loginUserId) {
    }

    public void DeviceAdded(ICCNDevice device) {
    }

    public void DeviceRemoved(ICCNDevice device) {
    }

    public void DeviceRestricted(ICCNDevice device, int restrictedMode) {
    }

    public void DeviceActivated(ICCNDevice device) {
    }

    public void LineActivated(ICCNDevice device, ICCNLine line) {
    }

    public void LineRestricted(ICCNDevice device, ICCNLine line, int restrictedMode) {
    }

    /**
     * Provider state changes are ignored too, so a test cannot wait on in-service, out-of-service
     * or closed through this object.
     */
    public void ProviderOutOfService() {
    }

    public void ProviderInService() {
    }

    public void ProviderClosed(int reason) {
    }

    public void FeatureActivationUnRegistered(int featureCode, int reason) {
    }

    public void FeatureActivated(int featureCode, String deviceName, String dialedDigits, String calledParty,
            String callingParty, String lastRedirectingParty, String originalPartition, String calledPartition,
            String callingPartition, String lastRedirectingPartition, String otherPartyDivertedPartition,
            String globalizedCallingParty) {
    }

    public void providerCapabilityChanged(ICCNProviderCapability providerCapability) {
    }

    public void ProviderDeviceConfigurationChanged(ICCNDevice[] devices) {
    }
}
