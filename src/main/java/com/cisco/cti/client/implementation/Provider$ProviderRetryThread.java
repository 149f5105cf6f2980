/*
 * Background thread that reopens the provider after the connection is lost. It starts paused;
 * startRetrying unpauses and wakes it, and then run calls provider.tryOpen repeatedly, waiting
 * retryDelayMs after each ordinary failure. This goes on until the open succeeds, the attempt
 * limit is passed, or the failure code is one that run treats as final. Each of these outcomes
 * pauses the thread again through stopRetrying, and the last two also report the closing reason to
 * the provider's listener and call shutdown, which ends the loop. The retry condition is replaced
 * before each wait, so anyone waking the thread must set the current retryCondition.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNException;
import com.cisco.cti.util.Condition;
import com.cisco.cti.util.Token;

    final class Provider$ProviderRetryThread extends Thread
    {

        final Token shutdownToken;
        volatile boolean paused;
        boolean running;
        /**
         * Volatile so that startRetrying and shutdown, running on other threads, set the condition
         * that run most recently published.
         */
        volatile Condition retryCondition;
        int retryDelayMs;
        int maxAttempts;
        String threadName = "ProviderRetryThread";
        private final Provider provider;

        Provider$ProviderRetryThread(Provider provider, int retryIntervalSeconds, int maxRetryAttempts)
        {
            super();
            paused = true;
            running = true;
            shutdownToken = new Token();
            retryCondition = new Condition();
            this.provider = provider;
            // Seconds to milliseconds, e.g. 10 becomes 10000.
            retryDelayMs = retryIntervalSeconds * 1000;
            maxAttempts = maxRetryAttempts;
            setName(threadName);
        }

        public final void run()
        {        
            try
            {
                if(provider.traceModule.miscDebugTraceEnabled())
                    provider.traceModule.miscDebugTrace(this + " starting up");
                do
                {
                 // Checked at the top of every pass, so shutdown takes effect once the current
                 // wait or open attempt returns.
                 if(!running )
                        break;
                    if(paused)
                    {
                        // A fresh condition is published before paused is checked again. If
                        // startRetrying cleared paused in between, the second check skips the wait
                        // instead of sleeping on a condition that nobody will set.
                        Condition pauseCondition = new Condition();
                        retryCondition = pauseCondition;
                        if(provider.traceModule.miscDebugTraceEnabled())
                            provider.traceModule.miscDebugTrace(this + " waiting until notified");
                        if(paused)
                            pauseCondition.waitTrue();
                    }
                    else
                    {
                        try
                        {
                            // A maxAttempts of 0 means no limit; passing the limit reports reason
                            // 106.
                            if(Provider.nextDeviceID(provider) > maxAttempts && maxAttempts != 0)
                            {
                                if(provider.traceModule.miscDebugTraceEnabled())
                                    provider.traceModule.miscDebugTrace("Provider Reconnect Attempts Exceeded maximum limit");
                                stopRetrying();
                                reportProviderClosed(106);
                                shutdown();
                            }
                            else
                            {
                                provider.tryOpen();
                                // Success pauses the thread until the next startRetrying.
                                stopRetrying();
                            }
                        }
                        catch(CCNException ccnexception)
                        {
                            
                            int hResult = ccnexception.getHResult();
                            // These codes end retrying for good: the thread pauses, reports the
                            // mapped closing reason, raises an info alarm and shuts down.
                            if(hResult == -1932787632 || hResult == -1932787616 || hResult == -1932787504 || hResult == -1932787503 || hResult == -1932787617)
                            {
                                stopRetrying();
                                reportProviderClosed(hResult);
                                provider.traceModule.sendInfoAlarm(Provider.getLinkDownAlarmMnemonic(provider), Provider.getAlarmParamName(provider), Provider.appInfoOf(provider) + "invalid credentials or incompatible Cisco JTAPI version");
                                shutdown();
                            }
                            else if(hResult == -1932787495 || hResult == -1932787496)
                            {
                                stopRetrying();
                                reportProviderClosed(hResult);
                                provider.traceModule.sendInfoAlarm(Provider.getLinkDownAlarmMnemonic(provider), Provider.getAlarmParamName(provider), Provider.appInfoOf(provider)+ " User certificate compromised or invalid certificate used");
                                shutdown();
                            }
                            else if(hResult == -1932787497)
                            {
                                // This code retries at once, with no delay, after
                                // Provider.setRetryAtSameNode(provider, true).
                                if(provider.traceModule.miscDebugTraceEnabled())
                                    provider.traceModule.miscDebugTrace(this+ " retry-opening at same server, got exception with error CTIERR_DUPLICATE_CERTIFICATE_USED " +
                                                "CCNException = "+ccnexception);
                                Provider.setRetryAtSameNode(provider, true);
                            }
                                
                            else
                            {
                                if(provider.traceModule.miscDebugTraceEnabled())
                                    provider.traceModule.miscDebugTrace(this + " waiting for " + retryDelayMs + " msecs" + "CCNException = "+ccnexception);
                                // Any other failure waits retryDelayMs on a new condition, and
                                // startRetrying or shutdown can cut the wait short by setting it.
                                retryCondition = new Condition();
                                retryCondition.waitTrue(retryDelayMs);
                            }
                        }
                    }
                } while(true);
            }
            finally
            {
                if(provider.traceModule.miscDebugTraceEnabled())
                    provider.traceModule.miscDebugTrace(this + " exiting");
            }
        }

        public final void stopRetrying()
        {
            paused = true;
            retryCondition = new Condition();
            if(provider.traceModule.miscDebugTraceEnabled())
                provider.traceModule.miscDebugTrace(this + " stopping retries");
        }

        public final void startRetrying()
        {
            // Random spread in [0, retryDelayMs), e.g. 0 to 9999 ms for 10000. sleep is static, so
            // the calling thread sleeps, not this one.
            int delay = (int)(Math.random() * (double)retryDelayMs);
            if(provider.traceModule.miscDebugTraceEnabled())
                provider.traceModule.miscDebugTrace(this + "waiting for " + delay + " msecs");
            try
            {
                sleep(delay);
            }
            catch(InterruptedException e)
            {
                if(provider.traceModule.miscDebugTraceEnabled())
                    provider.traceModule.miscDebugTrace(this + " Interrupted exception" + e);
            }
            // paused is cleared before the condition is set, and the double check in run relies on
            // that order.
            paused = false;
            retryCondition.set();
            if(provider.traceModule.miscDebugTraceEnabled())
                provider.traceModule.miscDebugTrace(this + " starting retries");
        }

        public final String toString()
        {
            return provider + " " + threadName;
        }

        private final void reportProviderClosed(int hResult)
        {
            // Maps an open-failure code to the reason passed to ProviderClosed. 106 passes through
            // for an exceeded attempt limit, and any code not listed, such as -1932787496, gives
            // 103.
            int i = 103;
            if(-1932787632 == hResult)
                i = 102;
            else if(-1932787616 == hResult)
                i = 101;
            else if(-1932787617 == hResult)
                i = 100;
            else if(-1932787504 == hResult)
                i = 104;
            else if(-1932787503 == hResult)
                i = 105;
            else if(-1932787495 == hResult)
                i = 9;
            else if(106 == hResult)
                i = 106;
            Provider.providerEventsOf(provider).ProviderClosed(i);
        }
        
        final void shutdown()
        {
            // Unlike the heartbeat thread, this does not join: it only clears running and wakes
            // the waiting run, which exits on its next pass.
            if(shutdownToken.take() && running )
            {
                if(provider.traceModule.miscDebugTraceEnabled())
                    provider.traceModule.miscDebugTrace(this + " shutting down");
                running = false;
                retryCondition.set();
              
            }
            if(provider.traceModule.miscDebugTraceEnabled())
                provider.traceModule.miscDebugTrace(this + " finished shutting down");
        }
    }
