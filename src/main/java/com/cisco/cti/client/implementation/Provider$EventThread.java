package com.cisco.cti.client.implementation;

import com.cisco.cti.protocol.CallEvent;
import com.cisco.cti.protocol.DeviceEvent;
import com.cisco.cti.protocol.LineEvent;
import com.cisco.cti.protocol.ProviderEvent;
import com.cisco.cti.util.MessageThread;

/**
 * Delivers the events of the session in the order they came: provider events to the provider,
 * device, line and call events to the object their handles name. With the callback guard on, a
 * failure in the application's callback is logged and the next event is delivered.
 */
final class Provider$EventThread extends MessageThread
{
    private final Provider provider;

    Provider$EventThread(Provider provider)
    {
        super(provider + " EventThread", provider.traceModule.ctiImplDebug, provider.traceModule.miscDebug);
        this.provider = provider;
        // The wakeup and statistics settings are read once, when the thread is made.
        setPeriodicWakeupEnabled(Provider.isPeriodicWakeupEnabled(provider));
        setPeriodicWakeupInterval(Provider.getPeriodicWakeupInterval(provider));
        setCollectStatistics(Provider.isQueueStatsEnabled(provider));
    }

    protected final void messageReceived(Object message)
    {
        // With the guard off, a Throwable from the callback is not caught here and leaves
        // messageReceived.
        if (Provider.isCallbackGuardEnabled(provider)) {
            try {
                dispatch(message);
            } catch (Throwable t) {
                provider.logApplicationException(t);
            }
        } else
            dispatch(message);
    }

    /**
     * The receiver is looked up under the provider's shared-line lock, which a device or line open
     * holds from its request until its handle is registered: an event that follows the open
     * response waits for the handle instead of missing it. The event is handled outside the lock.
     */
    private final void dispatch(Object message)
    {
        if (message instanceof ProviderEvent) {
            // Provider events go straight to the provider, without the shared-line lock.
            provider.handleProviderEvent((ProviderEvent) message);
        } else if (message instanceof DeviceEvent) {
            DeviceEvent event = (DeviceEvent) message;
            Device device;
            synchronized (provider.getSharedlineLock()) {
                device = Provider.deviceMapOf(provider).getDeviceByHandle(
                        new DeviceHandle(event.callManagerID, event.deviceID));
            }
            if (device != null)
                device.dispatchEvent(event);
            else
                dropped(event);
        } else if (message instanceof LineEvent) {
            LineEvent event = (LineEvent) message;
            Line line;
            synchronized (provider.getSharedlineLock()) {
                line = Provider.lineMapOf(provider).getLine(new LineHandle(event.lineCallManagerID, event.lineID));
            }
            if (line != null)
                line.dispatchEvent(event);
            else
                dropped(event);
        } else if (message instanceof CallEvent) {
            CallEvent event = (CallEvent) message;
            // Calls are found by call and line ids together, without the shared-line lock.
            Call call = provider.findCall(event.callCallManagerID, event.callLegID, event.lineID,
                    event.lineCallManagerID);
            if (call != null)
                call.handleEvent(event);
            else
                dropped(event);
        } else
            dropped(message);
    }

    /**
     * An event with no receiver is only traced, and is then lost.
     */
    private final void dropped(Object event)
    {
        if (provider.traceModule.ctiImplDebugTraceEnabled())
            provider.traceModule.ctiImplDebugTrace(this + " no receiver for " + event);
    }

    /**
     * A queue that grew past the threshold raises the queue size alarm.
     */
    protected final void statisticsGathered(int maxQueueLength)
    {
        if (provider.traceModule.ctiImplDebugTraceEnabled())
            provider.traceModule.ctiImplDebugTrace(this + " maximum queue length " + maxQueueLength);
        // The alarm is raised only above the threshold. With a threshold of 100, a length of 101
        // raises it and 100 does not.
        if (maxQueueLength > Provider.getQueueSizeThreshold(provider))
            provider.traceModule.sendErrorAlarm(Provider.getQueueSizeAlarmMnemonic(provider),
                    Provider.getAlarmParamName(provider), provider.getAppInfo() + " event queue length " + maxQueueLength);
    }
}
