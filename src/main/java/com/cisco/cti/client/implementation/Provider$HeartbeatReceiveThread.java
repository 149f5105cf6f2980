/*
 * Watchdog thread that ends the provider's session when no heartbeat or message arrives in time.
 * Callers signal activity with resetWakeupTimer, which sets the wake-up condition, or with
 * incrementEventCount. run waits on the condition in a loop and gives up after a wait that returns
 * false with no counted events. Once the loop ends, whether from silence or from shutdown, it
 * calls provider.sessionEnded. shutdown clears running, wakes the wait and joins the thread unless
 * it is called from that thread.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.util.AutoResetCondition;
import com.cisco.cti.util.Token;

final class Provider$HeartbeatReceiveThread extends Thread
{
        private final Provider provider;

        final AutoResetCondition wakeupCondition = new AutoResetCondition();
        final long minimumWait;
        final long maximumWait;
        final Token shutdownToken;
        final long timeoutMillis;
        final long timeoutSeconds;
        boolean running;
        int eventCount;

        Provider$HeartbeatReceiveThread(Provider provider, long timeoutSeconds1)
        {
            super();
            running = true;
            eventCount = 0;
            minimumWait = 10000L;
            maximumWait = 500000L;
            shutdownToken = new Token();
            this.provider = provider;
            // Twice the given timeout, e.g. 30 seconds becomes 60 seconds and 60000 ms.
            timeoutSeconds = 2L * timeoutSeconds1;
            timeoutMillis = 2L * timeoutSeconds1 * 1000L;
            setName(toString());
        }

        public final String toString()
        {
            return provider + " HeartbeatReceiveThread";
        }

        public final void resetWakeupTimer()
        {
            wakeupCondition.set();
            if(provider.traceModule.miscDebugTraceEnabled())
                provider.traceModule.miscDebugTrace(this + " wait condition reset");
        }

        public final void incrementEventCount()
        {
            eventCount++;
        }

        public final void run()
        {
            boolean received = true;
            // Adds 1% slack and clamps the result to [minimumWait, maximumWait]: 60000 ms gives
            // 60600; 4000 ms gives 4040, which rises to 10000; 600000 gives 606000, which falls to
            // 500000.
            long waitMillis = (long)(0.01D * (double)timeoutMillis + (double)timeoutMillis);
            if(waitMillis < minimumWait)
                waitMillis = minimumWait;
            else
            if(waitMillis > maximumWait)
                waitMillis = maximumWait;
            if(provider.traceModule.miscDebugTraceEnabled())
                provider.traceModule.miscDebugTrace(this + " starting up");
            try
            {
                while(running && received) 
                {
                    // A false wait is forgiven if events were counted during it, and the count is
                    // cleared so the next silent period is judged on its own.
                    if(!(received = wakeupCondition.waitTrue(waitMillis)))
                        if(eventCount > 0)
                        {
                            eventCount = 0;
                            received = true;
                        }
                }
                if(provider.traceModule.miscDebugTraceEnabled())
                    provider.traceModule.miscDebugTrace(this + " server heartbeat or message not received for " + waitMillis + " mili-second");
                provider.sessionEnded(this);
            }
            finally
            {
                if(provider.traceModule.miscDebugTraceEnabled())
                    provider.traceModule.miscDebugTrace(this + " exiting");
            }
        }

    final void shutdown()
    {
        // Only a caller whose take() returns true does the work, and the running check skips a
        // thread that has already stopped.
        if(shutdownToken.take() && running)
        {
            if(provider.traceModule.miscDebugTraceEnabled())
                provider.traceModule.miscDebugTrace(this + " shutting down");
            running = false;
            wakeupCondition.set();
            // A thread that joins itself would wait forever, so the join is skipped when shutdown
            // runs on this thread.
            if(!equals(Thread.currentThread()))
            {
                if(provider.traceModule.miscDebugTraceEnabled())
                    provider.traceModule.miscDebugTrace(this + " waiting for exit");
                try
                {
                    join();
                }
                catch(InterruptedException e)
                {
                    if(provider.traceModule.miscDebugTraceEnabled())
                        provider.traceModule.miscDebugTrace(this + "Interrup Exception" + e);
                }
            }
        }
        if(provider.traceModule.miscDebugTraceEnabled())
            provider.traceModule.miscDebugTrace(this + " finished shutting down");
    }
}
