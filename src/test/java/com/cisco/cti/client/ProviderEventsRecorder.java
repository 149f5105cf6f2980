package com.cisco.cti.client;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The application's side of a provider in the tests: it writes down the name of each event it is
 * given, in order.
 */
public class ProviderEventsRecorder implements ICCNProviderEvents {

    private final BlockingQueue events = new LinkedBlockingQueue();

    private void record(String name) {
        events.add(name);
    }

    public boolean getDeviceRegisteredEnabled() {
        return true;
    }

    public void DeviceRegistered(ICCNDevice device, int reason, String loginUserId, int serviceState,
            int unicodeEnabled, int locale, int ctiControl) {
        record("DeviceRegistered");
    }

    public void DeviceUnregistered(ICCNDevice device, int reason, String loginUserId) {
        record("DeviceUnregistered");
    }

    public void DeviceRegistered(CCNDeviceInfo deviceInfo, int reason, String loginUserId, int serviceState,
            int unicodeEnabled, int ctiControl) {
        record("DeviceRegistered");
    }

    public void DeviceUnregistered(CCNDeviceInfo deviceInfo, int reason, String loginUserId) {
        record("DeviceUnregistered");
    }

    public void DeviceAdded(ICCNDevice device) {
        record("DeviceAdded");
    }

    public void DeviceRemoved(ICCNDevice device) {
        record("DeviceRemoved");
    }

    public void DeviceRestricted(ICCNDevice device, int restrictedMode) {
        record("DeviceRestricted");
    }

    public void DeviceActivated(ICCNDevice device) {
        record("DeviceActivated");
    }

    public void LineActivated(ICCNDevice device, ICCNLine line) {
        record("LineActivated");
    }

    public void LineRestricted(ICCNDevice device, ICCNLine line, int restrictedMode) {
        record("LineRestricted");
    }

    public void ProviderOutOfService() {
        record("ProviderOutOfService");
    }

    public void ProviderInService() {
        record("ProviderInService");
    }

    public void ProviderClosed(int reason) {
        record("ProviderClosed");
    }

    public void FeatureActivationUnRegistered(int featureCode, int reason) {
        record("FeatureActivationUnRegistered");
    }

    public void FeatureActivated(int featureCode, String deviceName, String dialedDigits, String calledParty,
            String callingParty, String lastRedirectingParty, String originalPartition, String calledPartition,
            String callingPartition, String lastRedirectingPartition, String otherPartyDivertedPartition,
            String globalizedCallingParty) {
        record("FeatureActivated");
    }

    public void providerCapabilityChanged(ICCNProviderCapability providerCapability) {
        record("providerCapabilityChanged");
    }

    public void ProviderDeviceConfigurationChanged(ICCNDevice[] devices) {
        record("ProviderDeviceConfigurationChanged");
    }
}
