/*
 * Runs a background loop that clears calls stuck in the provider's modifying-party list. run waits
 * on condition with waitTimeout, and while running is true and the list is non-empty it calls
 * auditCalls. Holding the list's lock, auditCalls feeds a synthesized call event through each
 * call's callManager for every connection whose CCN call is in state 1 on an active address. It
 * then removes calls left with no connections. condition, running and waitTimeout are package
 * fields that this class never assigns, so they must be set before the thread is started.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.util.AutoResetCondition;
import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;

import javax.telephony.Connection;

final class ProviderImpl$StuckCallsThread extends Thread {
    AutoResetCondition condition;
    boolean running;
    int waitTimeout;
    private ProviderImpl provider;

    ProviderImpl$StuckCallsThread(ProviderImpl provider) {
        this.provider = provider;
    }

    public final void run() {
        try {
            while(this.running) {
                // running is checked again after the wait, so a flag cleared during the wait skips
                // the audit.
                this.condition.waitTrue(this.waitTimeout);
                if (this.running && !ProviderImpl.getModifyingPartyList(this.provider).isEmpty()) {
                    ProviderImpl.traceModule.traceMisc("StuckCallsThread: audit STUCK calls");
                    this.auditCalls();
                }
            }
        } finally {
            ProviderImpl.traceModule.traceMisc("StuckCallsThread: exiting");
        }

    }

    private final void auditCalls() {
        VectorLight vectorLight = new VectorLight();
        if (!ProviderImpl.getModifyingPartyList(this.provider).isEmpty()) {
            synchronized(ProviderImpl.getModifyingPartyList(this.provider)) {
                // Re-checked under the list's lock so that an audit does not run after running has
                // been cleared while the lock was awaited.
                if (this.running) {
                    Enumeration enumeration = ProviderImpl.getModifyingPartyList(this.provider).elements();
                    while (enumeration.hasMoreElements()) {
                        CallImpl call = (CallImpl)enumeration.nextElement();
                        Connection[] connections = call.getConnections();
                        if (connections != null) {
                            for(int i = 0; i < connections.length; ++i) {
                                ConnectionImpl connection = (ConnectionImpl)connections[i];
                                ICCNCall ccnCall = connection.getCurrentCall();
                                ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("StuckCallsThread.auditCalls(): Auditing connection ").append(connection).toString());
                                // Only connections whose current CCN call is in state 1 are
                                // cleared; the injected event is traced as STATE_IDLE with cause
                                // NORMALCALLCLEARING.
                                if (ccnCall.getState() == 1) {
                                    AddressImpl address = (AddressImpl)connection.getAddress();
                                    if (address.isActive()) {
                                        ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("StuckCallsThread.auditCalls(): Clearing connection ").append(connection).toString());
                                        if (ProviderImpl.traceModule.isCtiTraceEnabled()) {
                                            ProviderImpl.traceModule.traceCti(new StringBuffer().append("AUDITMADEUP **").append(address).append(" Event** CallStateChanged [ state=").append("STATE_IDLE").append(" cause=").append("NORMALCALLCLEARING").append(" CallID=").append(call.getCallID()).append(" ]").toString());
                                        }
                                        call.callManager.startCallEventWithReason(ccnCall, 1, 16, address, null, 12, null);
                                    }
                                }
                            }

                            // Connections are read again after the injected events; a call whose
                            // connection array is now null is queued for removal, as is one that
                            // had none from the start.
                            if (call.getConnections() == null) {
                                vectorLight.addElement(call);
                            }
                        } else {
                            vectorLight.addElement(call);
                        }
                    }

                    // Removal waits until the enumeration has finished, so the list is not changed
                    // while it is being walked; the loop body is empty and each removal happens in
                    // the update clause.
                    for(Enumeration e = vectorLight.elements(); e.hasMoreElements(); ProviderImpl.getModifyingPartyList(this.provider).removeElement(e.nextElement())) {
                    }

                }
            }
        }
    }
}
