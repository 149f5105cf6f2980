/*
 * Runs a watchdog thread for one route session that stays idle until armed, then waits up to the
 * provider's route select timeout and calls the session's timeout handler when that wait ends. The
 * session thread starts it and arms it with startTimerSession. resetTimerSession re-arms it by
 * interrupting a running wait so the full timeout starts over, and stopTimerSession disarms and
 * interrupts it. All three share timeoutSet under the lock monitor. The loop ends once the
 * session's active flag is false, which releaseSession clears before it calls stopTimerSession.
 */
package com.cisco.jtapi;

/*
 * Thread that ends the route session when no route is selected within the
 * provider's route select timeout.
 */

class RouteSessionImpl$RouteSelectTimer
        extends Thread {

    /**
     * Session whose active flag controls the loop and whose onRouteTimeout is called when a timed
     * wait ends.
     */
    RouteSessionImpl session;

    /**
     * True when the next pass should do a timed wait; false means wait indefinitely until armed.
     * It is only read and written while holding lock.
     */
    boolean timeoutSet;

    /**
     * Monitor that guards timeoutSet and is used for both the indefinite wait and the timed wait.
     */
    Object lock;

    /**
     * Session whose provider supplies the timeout; RouteSessionImpl.run passes the same object for
     * both constructor arguments.
     */
    private final RouteSessionImpl owner;

    RouteSessionImpl$RouteSelectTimer(RouteSessionImpl routesession, RouteSessionImpl session) {
        // The thread name includes the call ID, so a call with ID 42 yields the name
        // RouteSelectTimer42.
        super(new StringBuffer()
                .append("RouteSelectTimer")
                .append(session.call.getCallID())
                .toString());
        owner = routesession;
        timeoutSet = false;
        lock = new Object();
        this.session = session;
    }

    public final void run() {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                    .append("[").append(this)
                    .append("] started ")
                    .toString());
        // active is re-read after every wake-up, so an interrupt from stopTimerSession that
        // arrives after active was cleared ends the thread.
        while (session.active) {
            synchronized (lock) {
                try {
                    // Because the flag is checked under the lock, a startTimerSession that runs
                    // before this thread first reaches wait is not lost: the flag is already true
                    // and the timed branch is taken.
                    if (!timeoutSet) {
                        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                                    .append("[").append(this)
                                    .append("] going to wait for inifinite time ")
                                    .toString());
                        lock.wait();
                        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                                    .append("[").append(this)
                                    .append("] has been waken from wait() method ")
                                    .toString());
                    } else {
                        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                                    .append("[").append(this)
                                    .append("] going to wait for specifed timeout ")
                                    .toString());
                        // A timeout of 0 makes Object.wait block until notified or interrupted. If
                        // an interrupt arrives here, the catch below skips onRouteTimeout and
                        // leaves timeoutSet unchanged, so the next pass waits again according to
                        // the flag.
                        lock.wait(owner.provider.getRouteSelectTimeout());
                        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                                    .append("[").append(this)
                                    .append("] has been waken from wait( specified time ) method ")
                                    .toString());
                        // Cleared before the callback so the thread returns to the indefinite wait
                        // afterwards unless something re-arms it; onRouteTimeout does nothing
                        // while a route selection is in progress.
                        timeoutSet = false;
                        session.onRouteTimeout();
                    }
                } catch (InterruptedException ie) {
                    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                        ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                                .append("[").append(this)
                                .append("] interrupted ")
                                .append(ie.toString())
                                .toString());
                }
            }
        }
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                    .append("[").append(this)
                    .append("] Thread Exiting")
                    .toString());
    }

    /**
     * Arms the timer; notifyAll wakes an indefinite wait so the loop re-enters in the timed
     * branch.
     */
    public final void startTimerSession() {
        synchronized (lock) {
            timeoutSet = true;
            if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                        .append("[").append(this)
                        .append("] notifying routeSelectTimerLock waiting threads ")
                        .toString());
            lock.notifyAll();
        }
    }

    public final void stopTimerSession() {
        // When onRouteTimeout ends the session, this runs on the timer thread itself. Returning
        // here avoids interrupting itself, and the loop still ends because active is already
        // false.
        if ((Thread.currentThread() == null) || (Thread.currentThread().equals(this))) {
            return;
        }
        synchronized (lock) {
            timeoutSet = false;
            if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                        .append("[").append(this)
                        .append("] interrupting routeSelectTimerLock waiting threads ")
                        .toString());
            interrupt();
        }
    }

    /**
     * Unlike stop, this keeps the timer armed: the interrupted timed wait throws, and the next
     * pass starts a fresh full-length wait.
     */
    public final void resetTimerSession() {
        if ((Thread.currentThread() == null) || (Thread.currentThread().equals(this))) {
            return;
        }
        synchronized (lock) {
            timeoutSet = true;
            if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                        .append("[").append(this)
                        .append("] interrupting and resetting routeSelectTimerLock waiting threads ")
                        .toString());
            interrupt();
        }
    }

    /**
     * Used as the prefix in every trace line from this thread.
     */
    public final String toString() {
        StringBuffer toString = new StringBuffer();
        toString.append(session.toString());
        toString.append(" :RouteSelectTimer ");
        return toString.toString();
    }
}
