/*
 * Runs a worker thread that takes messages from its own BlockingQueue and hands each to the
 * subclass's messageReceived, while any thread may queue work through sendMessage. Setters choose
 * between waiting without limit or with a periodic timeout, taking one message or an array of all
 * waiting ones, catching handler failures, and reporting queue statistics; they write plain fields
 * that run reads on every pass. shutdown clears alive and interrupts the thread under the queue's
 * monitor, which sendMessage also holds, then joins unless called from the worker itself. On
 * leaving the loop, run dispatches whatever peekAll still finds queued.
 */
package com.cisco.cti.util;

import com.cisco.services.tracing.Trace;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

public abstract class MessageThread extends Thread {
    public static final int DEFAULT_STATISTICS_REPORTING_INTERVAL = 100;
    private final Trace errorTrace;
    private final Trace debugTrace;
    private final BlockingQueue queue;
    /**
     * Cleared by shutdown and by run's finally; sendMessage checks it while holding the queue's
     * monitor.
     */
    private boolean alive = true;
    private final Token shutdownToken = new Token();
    private String name;
    private boolean catchExceptions = true;
    private boolean batchMessages = false;
    private boolean periodicWakeupEnabled = false;
    private long periodicWakeupInterval = 0L;
    private String periodicWakeupMessage;
    private boolean collectStatistics = false;
    private int statisticsReportingInterval = 100;
    private int messageCount = 0;

    public final String toString() {
        return this.name;
    }

    public MessageThread(String name, Trace errorTrace, Trace debugTrace) {
        this.name = name;
        setName(toString());
        this.errorTrace = errorTrace;
        this.debugTrace = debugTrace;
        this.queue = new BlockingQueue(debugTrace);
        if (debugTrace.isEnabled()) debugTrace.println(this + ": created");
    }

    public final void shutdown() {
        // Shutdown proceeds only when shutdownToken.take() returns true; otherwise this call does
        // nothing.
        if (this.shutdownToken.take() == true) {
            if (this.debugTrace.isEnabled()) this.debugTrace
                    .println(this + ": shutting down");
            synchronized (this.queue) {
                this.alive = false;
                // The interrupt wakes a blocked take; run catches InterruptedException, continues,
                // sees isRunning false and leaves the loop.
                interrupt();
            }
            // A thread cannot join itself without blocking forever, so a call from inside
            // messageReceived skips join and calls shutdownCompletePending instead.
            if (!equals(Thread.currentThread())) {
                if (this.debugTrace.isEnabled()) this.debugTrace.println(this
                        + ": waiting for exit");
                try {
                    join();
                } catch (InterruptedException e) {
                    if (this.debugTrace.isEnabled()) this.debugTrace
                            .println(this + ": waiting for exit" + e);
                }
                shutdownComplete();
            } else shutdownCompletePending();
            if (this.debugTrace.isEnabled()) this.debugTrace.println(this
                    + ": finished shutting down");
        }
    }

    public final void sendMessage(Object message) {
        synchronized (this.queue) {
            if (this.alive) try {
                if (this.debugTrace.isEnabled()) this.debugTrace.println(this
                        + ": queuing " + message.getClass().getName());
                this.queue.put(message);
            } catch (InterruptedException e) {
                if (this.debugTrace.isEnabled()) this.debugTrace
                        .println(this + ": interrupted before putting message "
                                + message + e);
            }
            else if (this.debugTrace.isEnabled()) this.debugTrace.println(this
                    + ": skipping message " + message
                    + " because thread is shutdown");
        }
    }

    public final void setPeriodicWakeupEnabled(boolean flag) {
        this.periodicWakeupEnabled = flag;
    }

    public final boolean getPeriodicWakeupEnabled() {
        return this.periodicWakeupEnabled;
    }

    /**
     * The wakeup text is built once here from the current name and interval, for run to print on
     * each timeout.
     */
    public final void setPeriodicWakeupInterval(long intervalInMiliseconds) {
        this.periodicWakeupInterval = intervalInMiliseconds;
        this.periodicWakeupMessage = this + ": no message within "
                + intervalInMiliseconds + "ms";
    }

    public final long getPeriodicWakeupInterval() {
        return this.periodicWakeupInterval;
    }

    public final void setBatchMessages(boolean flag) {
        this.batchMessages = flag;
    }

    public final boolean getBatchMessages() {
        return this.batchMessages;
    }

    public final void setCatchExceptions(boolean flag) {
        this.catchExceptions = flag;
    }

    public final boolean getCatchExceptions() {
        return this.catchExceptions;
    }

    public final void setCollectStatistics(boolean collectStatistics) {
        this.collectStatistics = collectStatistics;
    }

    public final boolean getCollectStatistics() {
        return this.collectStatistics;
    }

    public final void setStatisticsReportingInterval(
            int statisticsReportingInterval) {
        this.statisticsReportingInterval = statisticsReportingInterval;
    }

    public final int getStatisticsReportingInterval() {
        return this.statisticsReportingInterval;
    }

    /**
     * Returning false skips the loop, the final drain and uninitialize; alive is still cleared.
     */
    protected boolean initialize() {
        return true;
    }

    protected abstract void messageReceived(Object obj);

    protected final void uninitialize() {}

    /**
     * Called with the queue's maximum length since the last reset; in batch mode each takeAll
     * counts once, not each message in it.
     */
    protected void statisticsGathered(int maxQueueLength) {}

    protected final void shutdownComplete() {}

    protected final void shutdownCompletePending() {}

    public final boolean isRunning() {
        return this.alive;
    }

    public final void run() {
        try {
            if (this.debugTrace.isEnabled()) this.debugTrace
                    .println(this + " starting up...");
            if (initialize() == true) try {
                while (isRunning() == true) {
                    Object message = null;
                    try {
                        if (this.periodicWakeupEnabled) {
                            // Each timeout with nothing taken prints the wakeup text, then waits
                            // again while the thread is running; a null left after shutdown hits
                            // continue, which rechecks isRunning and ends the loop.
                            do {
                                if (getBatchMessages()) message = this.queue
                                        .takeAll(this.periodicWakeupInterval);
                                else message = this.queue
                                        .take(this.periodicWakeupInterval);
                                if (message == null) this.debugTrace
                                        .println(this.periodicWakeupMessage);
                            } while (message == null && isRunning() == true);
                            if (message == null) continue;
                        } else if (this.batchMessages) message = this.queue
                                .takeAll();
                        else message = this.queue.take();
                        if (this.collectStatistics) {
                            this.messageCount++;
                            // With the default interval of 100, the report fires on the 100th take
                            // and the counter restarts at 0; since the counter is at least 1 here,
                            // an interval below 1 never fires.
                            if (this.messageCount == this.statisticsReportingInterval) {
                                statisticsGathered(this.queue.getMaxLength());
                                this.messageCount = 0;
                                this.queue.resetStatistics();
                            }
                        }
                    } catch (InterruptedException e) {
                        if (this.debugTrace.isEnabled()) this.debugTrace
                                .println(this + ": interrupted " + e);
                        // After shutdown the loop test ends the loop; any other interrupt just
                        // retries the take.
                        continue;
                    } catch (Throwable e) {
                        ThrowableHandler.check(toString(), e, this.errorTrace);
                        this.errorTrace.println(this + ": caught " + e);
                        // Any other failure while taking stops the loop, but the final drain below
                        // still runs.
                        break;
                    }
                    // dispatch sits outside the try, so a handler failure with catchExceptions off
                    // leaves run, skipping the final drain but still running uninitialize and
                    // clearing alive.
                    dispatch(message);
                }
                // process whatever is still queued before exiting
                try {
                    // Batch mode makes dispatch treat peekAll's result as an array.
                    setBatchMessages(true);
                    Object messages[] = this.queue.peekAll();
                    if (messages != null) dispatch(messages);
                } catch (Throwable t) {
                    ThrowableHandler.check(toString()
                            + ": while processing final messages", t,
                            this.errorTrace);
                    this.errorTrace
                            .println(this
                                    + ": while processing final messages, caught "
                                    + t);
                }
            } finally {
                uninitialize();
            }
        } finally {
            this.alive = false;
        }
        if (this.debugTrace.isEnabled()) this.debugTrace.println(this + ": exiting");
    }

    private void dispatch(Object message) {
        // batchMessages is read again here, so it must keep the value it had when the message was
        // taken, or the cast below meets the wrong shape.
        if (this.batchMessages) {
            Object messages[] = (Object[]) (Object[]) message;
            for (int i = 0; i < messages.length; i++) {
                // Each element is processed on its own, so one failure is logged and the rest
                // still run.
                Throwable t2 = processMessage(messages[i]);
                if (t2 != null) {
                    // The stack trace is captured as text; closing the PrintWriter flushes it into
                    // baos before the bytes are read.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    PrintWriter pw = new PrintWriter(baos);
                    t2.printStackTrace(pw);
                    pw.close();
                    this.errorTrace.println(this + ".run: caught: " + t2 + "\n"
                            + new String(baos.toByteArray()));
                }
            }
        } else {
            Throwable t = processMessage(message);
            if (t != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                PrintWriter pw = new PrintWriter(baos);
                t.printStackTrace(pw);
                pw.close();
                this.errorTrace.println(this + ".run: caught: " + t + "\n"
                        + new String(baos.toByteArray()));
            }
        }
    }

    private Throwable processMessage(Object message) {
        // With catchExceptions on, any Throwable, Errors included, goes to ThrowableHandler.check
        // and is returned for dispatch to log; with it off, it propagates out of dispatch and run.
        if (this.catchExceptions) {
            try {
                messageReceived(message);
            } catch (Throwable e) {
                ThrowableHandler.check(toString(), e, this.errorTrace);
                return e;
            }
        } else messageReceived(message);
        return null;
    }
}
