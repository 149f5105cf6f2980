/*
 * Runs on its own thread and writes one Heartbeat through the provider each time waitTrue on the
 * stop condition returns false. stopHeartbeat sets that condition from another thread. The thread
 * also ends on the first failed write.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.protocol.Heartbeat;
import com.cisco.cti.util.Condition;

import java.io.IOException;

/**
 * Sends the server a Heartbeat every interval the server asked for, until stopped or the
 * connection fails. An interval of 0 or less sends none.
 */
final class Provider$HeartbeatSendThread extends Thread
{
    private final Provider provider;

    private final long intervalMillis;

    private final Condition stopCondition = new Condition();

    Provider$HeartbeatSendThread(Provider provider, int intervalSeconds)
    {
        this.provider = provider;
        // Multiplying by a long keeps large intervals exact: 3,000,000 seconds gives 3,000,000,000
        // ms, which is beyond the int range.
        intervalMillis = intervalSeconds * 1000L;
        setName(toString());
    }

    public final String toString()
    {
        return provider + " HeartbeatSendThread";
    }

    public final void run()
    {
        try {
            if (intervalMillis <= 0)
                return;
            while (!stopCondition.waitTrue(intervalMillis))
                provider.writeMessage(new Heartbeat());
        } catch (IOException e) {
            if (provider.traceModule.miscDebugTraceEnabled())
                provider.traceModule.miscDebugTrace(this + " could not send heartbeat: " + e);
        } finally {
            // This runs on every exit, including the early return for a non-positive interval.
            if (provider.traceModule.miscDebugTraceEnabled())
                provider.traceModule.miscDebugTrace(this + " exiting");
        }
    }

    final void stopHeartbeat()
    {
        stopCondition.set();
    }
}
