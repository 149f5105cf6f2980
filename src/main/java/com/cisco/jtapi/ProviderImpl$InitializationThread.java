/*
 * Builds the provider's first terminal tables on a separate thread. run enumerates the CCN
 * provider's devices and adds a terminal for each name not yet known. It then applies EM login
 * usernames that arrived before their terminals existed, and finally moves the provider to state
 * 16 (IN_SERVICE). If device enumeration throws, the error is traced and run returns, so this run
 * never sets state 16. ProviderImpl's static accessors give the thread the private tables and
 * state setter it needs.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.ICCNDevice;

import java.util.Enumeration;

class ProviderImpl$InitializationThread extends Thread {
    /**
     * Passed to each new terminal's constructor and as addTerminal's direct-monitoring flag; while
     * false, addTerminal sends no created events unless the provider is already in state 16.
     */
    boolean initialized = false;
    private final ProviderImpl provider;

    ProviderImpl$InitializationThread(ProviderImpl provider) {
        this.provider = provider;
    }

    public final void run() {
        Enumeration enumeration;
        try {
            enumeration = ProviderImpl.getCcnProviderOf(this.provider).EnumerateDevices();
        } catch (CCNException e) {
            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("Caught exception enumerating devices").append(e).toString());
            return;
        }

        while (enumeration.hasMoreElements()) {
            ICCNDevice device = (ICCNDevice)enumeration.nextElement();
            Assert.preCondition(this, device != null, "device != null");
            String deviceName = device.getName();
            // Names already present, for example added by a DeviceAdded callback while this thread
            // runs, are skipped so their terminal objects are not replaced.
            if (this.provider.findTerminal(deviceName) == null) {
                // Type 72 yields a MediaTerminalImpl, which lands in the media table, 73 a
                // RouteTerminalImpl, and anything else a plain TerminalImpl; DeviceAdded uses the
                // same mapping.
                switch(device.getType()) {
                case 72:
                    this.provider.addTerminal(deviceName, new MediaTerminalImpl(this.provider, deviceName, true, this.initialized), this.initialized);
                    break;
                case 73:
                    this.provider.addTerminal(deviceName, new RouteTerminalImpl(this.provider, deviceName, true, this.initialized), this.initialized);
                    break;
                default:
                    this.provider.addTerminal(deviceName, new TerminalImpl(this.provider, deviceName, true, this.initialized), this.initialized);
                }
            }
        }

        // Usernames queued by DeviceRegistered are applied only now that the tables are filled;
        // names that still have no terminal are dropped by the clear below.
        Enumeration keys = ProviderImpl.getPendingEMLoginUsernames(this.provider).keys();

        while (keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            TerminalImpl terminal = this.provider.findTerminal(key);
            if (terminal != null) {
                terminal.setEMLoginUsername((String)ProviderImpl.getPendingEMLoginUsernames(this.provider).get(key));
            }
        }

        ProviderImpl.getPendingEMLoginUsernames(this.provider).clear();
        // Setting the state last means observers see IN_SERVICE only after terminals and usernames
        // are in place.
        ProviderImpl.setStateOf(this.provider, 16);
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("Provider ").append(ProviderImpl.getProviderNameOf(this.provider)).append(" initialized ").append(ProviderImpl.getTerminalsOf(this.provider).size() + ProviderImpl.getMediaTerminalsOf(this.provider).size()).append(" devices").toString());
        }

    }
}
