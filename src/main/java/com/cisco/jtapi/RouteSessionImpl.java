/*
 * Drives routing for one call arriving at a route address. run, on its own thread, arms the select
 * timer, gives each registered callback a route event, then blocks until the session is released.
 * Callbacks answer through selectRoute, which redirects to the destinations in order and ends the
 * session on the first success, ends it when routing cannot continue, or moves to RE_ROUTE and
 * restarts the timer so they can try again. endRoute is the shared exit: it may accept or redirect
 * the call, fires route end and calls releaseSession, which stops the timer and wakes run.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;
import com.cisco.jtapi.extensions.CiscoRouteSession;

import java.net.InetAddress;

import javax.telephony.Call;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.callcenter.RouteAddress;
import javax.telephony.callcenter.RouteCallback;

/**
 * Implementation of the {@link CiscoRouteSession} interface.
 */

public class RouteSessionImpl
        implements Runnable, CiscoRouteSession {

    /**
     * call being routed
     */
    CallImpl call;

    /**
     * Route point whose callbacks are notified; the provider is taken from it, and the session
     * deregisters itself from it in releaseSession.
     */
    RouteAddressImpl routeAddress;

    /**
     * callbacks for this routesession
     */
    RouteCallback[] callbacks;

    /**
     * Routesession lifecycle state.
     */
    int state;

    /**
     * Result of the last routing step: 100 initially and after a successful redirect, 101 after a
     * timeout, and 102 to 105 or a passed-through platform error code after a failed attempt; 104
     * stops selectRoute from trying further destinations.
     */
    int cause;

    /**
     * The connection that is redirected or accepted.
     */
    ConnectionImpl connection;

    /**
     * Stores the action taken when ending a session.
     */
    int endCode;

    /**
     * The provider for this session.
     */
    ProviderImpl provider;

    /**
     * Keeps the session thread and its timer running while true.
     */
    boolean active;

    /**
     * Set while a route is being selected or the session is ending.
     */
    boolean routeSelected;

    /**
     * Monitor the session thread waits on until the session ends.
     */
    private Object callbackLock;

    /**
     * Monitor when the state of a session changes.
     */
    private Object stateLock; 

    /**
     * Timer for a RouteSession.
     */
    RouteSessionImpl$RouteSelectTimer selectTimer; 

    /**
     * Set once in the constructor from the call ID and returned by getName, so call 42 gives
     * RouteCall:42Thread.
     */
    private String name;

    /**
     * The IPv4 address of the calling party.
     */
    InetAddress callingPartyIpAddr;

    /**
     * The IPv6 address of the calling party.
     */
    private InetAddress callingPartyIpAddrV6;

    /**
     * Last destination passed to attemptRoute. It is kept with callingSearchSpace,
     * modifyingCgNumber and modifyingCgFlag so endRoute(2) can redirect to it again.
     */
    private String destination;

    /**
     * -1 means no error. It is set from a CiscoJtapiException's error code when an attempt fails,
     * and reset to -1 before each attempt and after endRoute uses it.
     */
    private int errorCode;

    /**
     * Calling search space of the last attempt, which attemptRoute keeps within 0 to 2.
     */
    private int callingSearchSpace;

    private String modifyingCgNumber;

    /**
     * 1 when the last attempt carried a non-null modifying number, 0 when it did not, and -1
     * before any attempt.
     */
    private int modifyingCgFlag;

    /**
     * Constructs a new RouteSessionImpl.
     * 
     * @param call the call being routed
     * @param routeAddress the route address of this session
     * @param connection the connection that is redirected or accepted
     */
    RouteSessionImpl(CallImpl call, RouteAddressImpl routeAddress, ConnectionImpl connection) {
        callbackLock = new Object();
        stateLock = new Object();
        name = null;
        destination = null;
        errorCode = -1;
        modifyingCgNumber = null;
        modifyingCgFlag = -1;
        name = new String(new StringBuffer()
                .append("RouteCall:")
                .append(call.getCallID()).append("Thread")
                .toString());
        this.call = call;
        this.routeAddress = routeAddress;
        this.connection = connection;
        this.provider = ((ProviderImpl) routeAddress.getProvider());
        // If the route address throws, callbacks stays null, which run treats as no callback
        // registered.
        try {
            callbacks = routeAddress.getRouteCallback();
        } catch (MethodNotSupportedException e) {
            ProviderImpl.traceModule.warningTrace.println(new StringBuffer()
                    .append("caught exception ")
                    .append(e.toString()).toString());
        }
        // endCode 4 and cause 100 are the same values a successful selection leaves. active keeps
        // run and the timer looping until releaseSession clears it.
        endCode = 4;
        cause = 100;
        active = true;
        routeSelected = false;
        // Both caller IP addresses are read once here from the connection's current call; the
        // getters return these stored values.
        callingPartyIpAddr = connection.getCurrentCall().getCallInfo().getCallingPartyIpAddr();
        callingPartyIpAddrV6 = connection.getCurrentCall().getCallInfo().getCallingPartyIpAddr_v6();
    }

    public final String getName() {
        return name;
    }

    public final void run() {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                    .append("[").append(this)
                    .append("]RouteSession state = ROUTE")
                    .toString());
        // The timer is created and armed before any callback runs, so the route select timeout
        // counts from the start of routing.
        selectTimer = new RouteSessionImpl$RouteSelectTimer(this, this);
        selectTimer.start();
        selectTimer.startTimerSession();
        // With no callback, endRoute(6) accepts the call at the route point (6 is not 2, 4 or 7),
        // fires route end and releases the session before returning.
        if (callbacks == null) {
            if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                ProviderImpl.traceModule.traceJtapiImpl("No Callback registered for the address, ending this RouteSession");
            endCode = 6;
            try {
                endRoute(endCode);
                return;
            } catch (Exception e) {
                ProviderImpl.traceModule.warningTrace.println(new StringBuffer()
                        .append("caught exception ")
                        .append(e.toString()).toString());
            }
        } else {
            // State 1 is ROUTE, one of the two states selectRoute accepts. Each callback gets its
            // own RouteEventImpl and is called on this thread, one after another.
            state = 1;
            for (int i = 0; i < callbacks.length; i++) {
                RouteEventImpl routeEvent = new RouteEventImpl(this);
                callbacks[i].routeEvent(routeEvent);
            }
        }
        try {
            // Blocks until releaseSession clears active and notifies callbackLock; the while loop
            // re-checks active, so a wake-up before release goes back to waiting.
            synchronized (callbackLock) {
                while (active) {
                    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                        ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                                .append("[").append(this)
                                .append("]RouteSesssionImpl.wait()")
                                .toString());
                    }
                    callbackLock.wait();
                }
            }
        } catch (InterruptedException e) {
            ProviderImpl.traceModule.warningTrace.println(new StringBuffer()
                    .append("caught exception ")
                    .append(e.toString()).toString());
        } finally {
            // Ensures a route end event even when endRoute released the session without firing
            // one, as happens when the provider is out of service.
            if (state != 3) {
                fireRouteEnd();
            }
        }
    }

    /**
     * Called on the timer thread when a timed wait ends. routeSelected is true while selectRoute
     * is working or the session is ending, so the timeout is ignored then; otherwise endRoute(5)
     * with cause 101 accepts the call at the route point and ends the session.
     */
    final void onRouteTimeout() {
        if (!routeSelected) {
            if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                ProviderImpl.traceModule.traceJtapiImpl("Timeout for selectRoute, ending this RouteSession");
            endCode = 5;
            cause = 101;
            try {
                endRoute(endCode);
            } catch (Exception e) {
                ProviderImpl.traceModule.warningTrace.println(new StringBuffer()
                        .append("caught exception ")
                        .append(e.toString()).toString());
            }
        }
    }

    public final RouteAddress getRouteAddress() {
        return routeAddress;
    }

    /**
     * Uses calling search space 0 and no per-destination options.
     */
    public final synchronized void selectRoute(String[] destinations)
            throws MethodNotSupportedException {
        selectRoute(destinations, 0);
    }

    /**
     * Out-of-range calling search spaces, such as 5 or -1, become 0 before delegating.
     */
    public final synchronized void selectRoute(String[] destinations, int callingSearchSpace)
            throws MethodNotSupportedException {
        if (callingSearchSpace < 0 || callingSearchSpace > 2) {
            callingSearchSpace = 0;
        }
        selectRoute(destinations, callingSearchSpace, null, null, null, null, null);
    }

    public final synchronized void selectRoute(String[] destinations, int callingSearchSpace, String[] modifyingCgNumbers)
            throws MethodNotSupportedException {
        if (callingSearchSpace < 0 || callingSearchSpace > 2) {
            callingSearchSpace = 0;
        }
        selectRoute(destinations, callingSearchSpace, modifyingCgNumbers, null, null, null, null);
    }

    /**
     * Passes modifying numbers, facilities and cmc as null.
     */
    public final synchronized void selectRoute(String[] destinations, int callingSearchSpace, String[] preferedOriginalCalledOptions,
            int[] preferedOriginalCalled)
            throws MethodNotSupportedException {
        if (callingSearchSpace < 0 || callingSearchSpace > 2) {
            callingSearchSpace = 0;
        }
        selectRoute(destinations, callingSearchSpace, null, preferedOriginalCalledOptions, preferedOriginalCalled, null, null);
    }

    /**
     * Feature priority defaults to 1.
     */
    public final synchronized void selectRoute(String[] destinations, int callingSearchSpace, String[] modifyingCgNumbers,
            String[] preferedOriginalCalledOptions, int[] preferedOriginalCalled, String[] facilities, String[] cmc)
            throws MethodNotSupportedException {
        selectRoute(destinations, callingSearchSpace, modifyingCgNumbers, preferedOriginalCalledOptions, preferedOriginalCalled, facilities, cmc, 1);
    }

    public final synchronized void selectRoute(String[] destinations, int callingSearchSpace, String[] modifyingCgNumbers,
            String[] preferedOriginalCalledOptions, int[] preferedOriginalCalled, String[] facilities, String[] cmc, int featurePriority)
            throws MethodNotSupportedException {
        // The scalar search space and priority are wrapped in one-element arrays, so only
        // destination 0 gets them; later destinations fall back to the defaults 0 and 1 in the
        // array version.
        selectRoute(destinations, new int[] {callingSearchSpace}, modifyingCgNumbers, preferedOriginalCalledOptions, preferedOriginalCalled,
                facilities, cmc, new int[] {featurePriority});
    }

    /**
     * Tries destinations in array order and stops at the first redirect that succeeds. It is
     * synchronized with the other overloads, so concurrent selections on one session run one after
     * another. Optional arrays are read by destination index; a null array, a shorter array or an
     * out-of-range entry falls back to the default.
     */
    public final synchronized void selectRoute(String[] destinations, int[] callingSearchSpace, String[] modifyingCgNumbers,
            String[] preferedOriginalCalledOptions, int[] preferedOriginalCalled, String[] facilities, String[] cmc, int[] featurePriority)
            throws MethodNotSupportedException {
        // The request trace is built only when the warning trace is enabled, and null entries
        // print as null.
        if (ProviderImpl.traceModule.warningTrace.isEnabled()) {
            if (destinations != null) {
                String delimiter = ",";
                StringBuffer destList = new StringBuffer(32);
                destList.append("{");
                for (int i = 0; i < destinations.length; i++) {
                    if (destinations[i] == null) {
                        destList.append("null");
                    } else {
                        destList.append(destinations[i]);
                    }
                    if (i < destinations.length - 1) {
                        destList.append(delimiter);
                    }
                }
                destList.append("}");
                if (modifyingCgNumbers != null) {
                    StringBuffer meswCgList = new StringBuffer(32);
                    meswCgList.append("{");
                    for (int i = 0; i < modifyingCgNumbers.length; i++) {
                        if (modifyingCgNumbers[i] == null) {
                            meswCgList.append("null");
                        } else {
                            meswCgList.append(modifyingCgNumbers[i]);
                        }
                        if (i < modifyingCgNumbers.length - 1) {
                            meswCgList.append(delimiter);
                        }
                    }
                    meswCgList.append("}");
                    provider.traceRequest(new StringBuffer()
                            .append("[").append(this)
                            .append("]Request: selectRoute(")
                            .append(destList).append(", ")
                            .append(callingSearchSpace).append(", ")
                            .append(meswCgList).append(")")
                            .toString());
                } else {
                    provider.traceRequest(new StringBuffer()
                            .append("[").append(this)
                            .append("]Request: selectRoute(")
                            .append(destList).append(", ")
                            .append(callingSearchSpace).append(", ")
                            .append(" null").append(")")
                            .toString());
                }
            } else {
                provider.traceRequest(new StringBuffer()
                        .append("[").append(this)
                        .append("]Request: selectRoute(null)")
                        .toString());
            }
        }
        // A selection already in progress, or a session already ending, returns silently.
        if (routeSelected) {
            if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                        .append("A Route has already been selected for ")
                        .append(Thread.currentThread().getName())
                        .toString());
            }
            return;
        }
        // Set before the precondition checks so that a timer expiry during the redirects is
        // ignored by onRouteTimeout.
        routeSelected = true;
        if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapi(new StringBuffer()
                    .append(" Current threadThread = ")
                    .append(Thread.currentThread().getName())
                    .toString());
            ProviderImpl.traceModule.traceJtapi("RouteSession.routeSelected");
        }
        try {
            // Provider state 16 and session state ROUTE (1) or RE_ROUTE (4) are required. A
            // failure aborts the session with endCode 7 and cause 104 rather than throwing to the
            // caller.
            checkProviderState((provider.getState() == 16), "PreCondition for RouteSession.selectRoute Failed");
            checkState(((getState() == 1) || (getState() == 4)), "PreCondition for RouteSession.selectRoute Failed");
        } catch (InvalidStateException ise) {
            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                    .append("InvalidStateExceptionImpl, RouteSession should be in ROUTE or RE_ROUTE state to select a route, Terminating RouteSession ")
                    .append(ise.toString())
                    .toString());
            if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                ProviderImpl.traceModule.traceJtapiImpl("InvalidStateExceptionImpl, Terminating RouteSession");
            abortRoute();
            return;
        } catch (ProviderUnavailableException pue) {
            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                    .append("ProviderUnavailableExceptionImpl, Provider not in Service. Terminating RouteSession ")
                    .append(pue.toString())
                    .toString());
            if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                ProviderImpl.traceModule.traceJtapiImpl("ProviderUnavailableExceptionImpl, Terminating RouteSession");
            abortRoute();
            return;
        }
        // For a null or empty list, routeSelected is cleared first so that endRoute does not take
        // its early return for codes of 3 or less; endRoute(1) then accepts the call at the route
        // point.
        if ((destinations == null) || (destinations.length == 0)) {
            ProviderImpl.traceModule.traceJtapiImpl("Invalid Destination provided by RouteCallback");
            cause = 103;
            endCode = 1;
            routeSelected = false;
            endRoute(endCode);
            return;
        }
        for (int i = 0; i < destinations.length; i++) {
            try {
                // Re-checked for every destination, because another thread, such as call clearing,
                // may have ended the session between attempts.
                checkState(((getState() == 1) || (getState() == 4)), "PreCondition for RouteSession.selectRoute Failed");
            } catch (InvalidStateException ise) {
                ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                        .append("InvalidStateExceptionImpl, RouteSession should be in ROUTE or RE_ROUTE state to select a route, Terminating RouteSession ")
                        .append(ise.toString())
                        .toString());
                if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                    ProviderImpl.traceModule.traceJtapiImpl("InvalidStateExceptionImpl, Terminating RouteSession");
                abortRoute();
                return;
            }
            // A flag of 1 marks that a modifying calling number is sent for this destination; a
            // null or missing entry gives 0.
            int cgnflag = 0;
            String cgn = null;
            if (modifyingCgNumbers != null) {
                if (i < modifyingCgNumbers.length) {
                    cgn = modifyingCgNumbers[i];
                    if (cgn == null) {
                        cgnflag = 0;
                    } else {
                        cgnflag = 1;
                    }
                } else {
                    cgnflag = 0;
                }
            } else {
                cgnflag = 0;
            }
            // Only 0 and 1 are accepted: 0 maps to option 0 and 1 maps to option 2. For
            // preferedOriginalCalled {1, 7}, destination 0 gets option 2, and destination 1 is
            // traced as invalid and gets 0.
            int option = 0;
            if (preferedOriginalCalled != null) {
                if (i < preferedOriginalCalled.length) {
                    if ((preferedOriginalCalled[i] <= 1) && (preferedOriginalCalled[i] >= 0)) {
                        ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                                .append("PreferedOriginalCalledOption = ")
                                .append(preferedOriginalCalled[i])
                                .toString());
                        if (0 == preferedOriginalCalled[i]) {
                            option = 0;
                        } else {
                            option = 2;
                        }
                    } else {
                        ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                                .append("Invalid value for preferedOriginalCalledOption[").append(i)
                                .append("] reseting to default")
                                .toString());
                        option = 0;
                    }
                } else {
                    option = 0;
                }
            } else {
                option = 0;
            }
            // The original called number, facility and cmc code are passed through as given. They
            // are null when their array is null or too short.
            String opcn = null;
            if (preferedOriginalCalledOptions != null) {
                if (i < preferedOriginalCalledOptions.length) {
                    opcn = preferedOriginalCalledOptions[i];
                    if (opcn == null) {
                        ProviderImpl.traceModule.traceJtapiImpl("PreferedOriginalCalled in null");
                    }
                } else {
                    opcn = null;
                    ProviderImpl.traceModule.traceJtapiImpl("PreferedOriginalCalled in null");
                }
            } else {
                opcn = null;
                ProviderImpl.traceModule.traceJtapiImpl("PreferedOriginalCalled in null");
            }
            String facility = null;
            if (facilities != null) {
                if (i < facilities.length) {
                    facility = facilities[i];
                    if (facility == null) {
                        ProviderImpl.traceModule.traceJtapiImpl("fac in null");
                    }
                } else {
                    facility = null;
                    ProviderImpl.traceModule.traceJtapiImpl("fac in null");
                }
            } else {
                facility = null;
                ProviderImpl.traceModule.traceJtapiImpl("fac in null");
            }
            String cmcCode = null;
            if (cmc != null) {
                if (i < cmc.length) {
                    cmcCode = cmc[i];
                    if (cmcCode == null) {
                        ProviderImpl.traceModule.traceJtapiImpl("cmc in null");
                    }
                } else {
                    cmcCode = null;
                    ProviderImpl.traceModule.traceJtapiImpl("cmc in null");
                }
            } else {
                cmcCode = null;
                ProviderImpl.traceModule.traceJtapiImpl("cmc in null");
            }
            // css must be 0 to 2 and feature priority 1 to 3; anything else, a null array or a
            // missing index keeps 0 and 1. For callingSearchSpace {2, 9}, destination 0 uses 2 and
            // destination 1 uses 0.
            int feaPriority = 1;
            int css = 0;
            if (callingSearchSpace != null)
                if (i < callingSearchSpace.length) {
                    if ((callingSearchSpace[i] >= 0) && (callingSearchSpace[i] <= 2)) {
                        css = callingSearchSpace[i];
                    } else {
                        ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                                .append("Invalid value for callingSearchSpace[")
                                .append(i).append("]= ")
                                .append(callingSearchSpace[i])
                                .append("  reseting to default")
                                .toString());
                        css = 0;
                    }
                } else {
                    css = 0;
                } if (featurePriority != null)
                if (i < featurePriority.length) {
                    if ((featurePriority[i] >= 1) && (featurePriority[i] <= 3)) {
                        feaPriority = featurePriority[i];
                    } else {
                        ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                                .append("Invalid value for featurePriority[")
                                .append(i).append("]= ")
                                .append(featurePriority[i])
                                .append("  reseting to default")
                                .toString());
                        feaPriority = 1;
                    }
                } else {
                    feaPriority = 1;
                }
            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                    .append("### modifyingCgNumber [").append(i)
                    .append("]= ").append(cgn)
                    .append("### feature priority[").append(i)
                    .append("]= ").append(feaPriority)
                    .append("### callingSearchSpace[").append(i)
                    .append("]=").append(css)
                    .toString());
            // On success the state moves to ROUTE_USED (2), and callbacks get the destination and
            // its index. The postcondition then requires ROUTE_USED and an in-service provider,
            // and endRoute(4) ends the session without accepting or redirecting the call.
            if (attemptRoute(destinations[i], css, cgn, cgnflag, opcn, option, facility, cmcCode, feaPriority)) {
                fireRouteUsed(destinations[i], i);
                try {
                    checkProviderState((provider.getState() == 16), "RouteSession.selectRoute PostCondition Failed");
                    checkState((getState() == 2), "RouteSession.selectRoute PostCondition Failed");
                } catch (InvalidStateException ise) {
                    ProviderImpl.traceModule.warningTrace.println(new StringBuffer()
                            .append("caught invalid state exception ")
                            .append(ise.toString()).toString());
                    abortRoute();
                    return;
                } catch (ProviderUnavailableException pue) {
                    ProviderImpl.traceModule.warningTrace.println(new StringBuffer()
                            .append("caught ptovider unavailable exception ")
                            .append(pue.toString()).toString());
                    abortRoute();
                    return;
                }
                endCode = 4;
                endRoute(endCode);
                return;
            }
            // Cause 104 from attemptRoute means routing cannot continue, so the remaining
            // destinations are skipped.
            if (cause == 104) {
                ProviderImpl.traceModule.traceJtapiImpl("Calling party has been disconnected and Route Point is now in Idle state");
                break;
            }
        }
        // After a 104 the session ends with endCode 7. Any other failure of all destinations
        // re-opens selection: routeSelected is cleared, the timer restarts a full timeout and
        // callbacks get a re-route event, so they must select again or end the route before the
        // timer expires.
        if (cause == 104) {
            endCode = 7;
            endRoute(endCode);
        } else {
            routeSelected = false;
            selectTimer.resetTimerSession();
            fireReRoute();
        }
    }

    /**
     * Redirects the connection to one destination and returns true on success. On failure it
     * returns false, leaves the reason in cause, and puts the error code in errorCode when the
     * exception is a CiscoJtapiException.
     */
    private boolean attemptRoute(String dest, int css, String cgn, int flag, String poo, int poo1, String fac, String cmc, int feaPriority)
            throws MethodNotSupportedException {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                    .append("[").append(this)
                    .append("] Attempted Routing Call to Address ")
                    .append(dest).toString());
        }
        try {
            if ((css < 0) || (css > 2)) {
                css = 0;
            }
            // The parameters of this attempt are stored before redirecting, so endRoute(2) can
            // repeat the last attempted redirect even after it failed.
            destination = dest;
            callingSearchSpace = css;
            modifyingCgNumber = cgn;
            modifyingCgFlag = flag;
            errorCode = -1;
            connection.redirect(dest, false, css, poo1, 0, poo, cgn, flag, fac, cmc, feaPriority);
        } catch (InvalidStateException ise) {
            // InvalidStateException maps to 104, which stops selectRoute's loop and ends the
            // session.
            cause = 104;
            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                    .append("[").append(this)
                    .append("] InvalidStateExceptionImpl thrown: ")
                    .append(ise.getMessage())
                    .toString());
            return false;
        } catch (InvalidPartyException ipe) {
            cause = 103;
            if ((ipe instanceof CiscoJtapiException)) {
                errorCode = ((CiscoJtapiException) ipe).getErrorCode();
            }
            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                    .append("[").append(this)
                    .append("] InvalidPartyExceptionImpl thrown: ")
                    .append(ipe.getMessage())
                    .toString());
            return false;
        } catch (PrivilegeViolationException pve) {
            cause = 102;
            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                    .append("[").append(this)
                    .append("] PrivelegeViolationException thrown: ")
                    .append(pve.getMessage())
                    .toString());
            return false;
        } catch (ResourceUnavailableException rue) {
            cause = 103;
            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                    .append("[").append(this)
                    .append("]ResourceUnavailableExceptionImpl thrown: ")
                    .append(rue.getMessage())
                    .toString());
            return false;
        } catch (PlatformException pxe) {
            if ((pxe instanceof CiscoJtapiException)) {
                errorCode = ((CiscoJtapiException) pxe).getErrorCode();
            }
            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                    .append("[").append(this)
                    .append("]PlatformExceptionImpl thrown : ")
                    .append(pxe.getMessage())
                    .toString());
            // Two platform error codes map to 104, as an invalid state does, and five are copied
            // into cause unchanged. Any other code, including -1 when the exception carries none,
            // gives 103, so selectRoute moves on to the next destination.
            switch (errorCode) {
                case -1932787654:
                case -1932787661:
                    cause = 104;
                    break;
                case -1932787510:
                    cause = -1932787510;
                    break;
                case -1932787509:
                    cause = -1932787509;
                    break;
                case -1932787508:
                    cause = -1932787508;
                    break;
                case -1932787507:
                    cause = -1932787507;
                    break;
                case -1932787506:
                    cause = -1932787506;
                    break;
                default:
                    cause = 103;
            }

            return false;
        } catch (Exception e) {
            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                    .append("[").append(this)
                    .append("]Exception thrown : ")
                    .append(e.getMessage())
                    .toString());
            cause = 105;
            return false;
        }
        cause = 100;
        return true;
    }

    /**
     * Shared exit for the session. Codes of 3 or less are ignored once a route is selected or the
     * session is ending, while codes 4 to 7 always pass that check; routeSelected is then set, so
     * a later timeout or selection does nothing.
     */
    public final void endRoute(int endCode)
            throws MethodNotSupportedException {
        if (ProviderImpl.traceModule.warningTrace.isEnabled()) {
            provider.traceRequest(new StringBuffer()
                    .append("[").append(this)
                    .append("]Request: endRoute(")
                    .append(endCode).append(")")
                    .toString());
        }
        if (routeSelected && (endCode <= 3))
            return;
        routeSelected = true;
        try {
            // With the provider out of service, the session is released here without a route end
            // event; run's finally block fires that event afterwards.
            checkProviderState((provider.getState() == 16), "PreCondition For RouteSession.endRoute Failed");
        } catch (ProviderUnavailableException pue) {
            ProviderImpl.traceModule.warningTrace.println(new StringBuffer()
                    .append("caught provider unavailable exception ")
                    .append(pue.toString()).toString());
            releaseSession();
            return;
        }
        // Codes 4 and 7 leave the call untouched. Code 2 does nothing to the call unless the state
        // is RE_ROUTE and the last attempt failed with one specific error code; the last
        // destination is then redirected again with the second argument set to true. Every other
        // code accepts the call at the route point.
        if ((endCode != 4) && (endCode != 7)) {
            try {
                if (endCode == 2) {
                    if (state == 4) {
                        if (errorCode == -1932787660) {
                            if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                                ProviderImpl.traceModule.traceJtapiImpl("Valid Error Value for endRoute(): redirect drop on failure will reject the call at the RoutePoint");
                            connection.redirect(destination, true, callingSearchSpace, 0, 0, destination, modifyingCgNumber, modifyingCgFlag);
                            errorCode = -1;
                        } else {
                            if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                                ProviderImpl.traceModule.traceJtapiImpl("Valid Error Value for endRoute(): CTINewCallAcceptTimeout will reject the call at the RoutePoint");
                        }
                    } else {
                        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                            ProviderImpl.traceModule.traceJtapiImpl("Valid Error Value for endRoute(): CTINewCallAcceptTimeout will reject the call at the RoutePoint");
                    }
                } else {
                    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                        ProviderImpl.traceModule.traceJtapiImpl("Valid Error Value for endRoute(): Accept the call at the RoutePoint");
                    connection.accept();
                }
            } catch (Exception e) {
                if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                    ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                            .append("Exception in accepting the call ")
                            .append(e.toString())
                            .toString());
                // A failed accept or redirect is only traced and errorCode is cleared; the session
                // still ends.
                errorCode = -1;
            }
        }
        // Route end is fired before releaseSession wakes run, so run's finally block finds state 3
        // and does not fire it again.
        this.endCode = endCode;
        fireRouteEnd();
        releaseSession();
    }

    public final int getState() {
        return state;
    }

    public final int getCause() {
        return cause;
    }

    public final Call getCall() {
        return call;
    }

    final void markCallbackEnded() {
        // State 5 is neither ROUTE nor RE_ROUTE, so a later selectRoute fails its precondition and
        // aborts the session.
        state = 5;
        ProviderImpl.traceModule.traceJtapiImpl("RouteSession state = ROUTECALLBACK_ENDED");
    }

    /**
     * The parameter shadows the cause field. Cause 6 is ignored; otherwise a session that has not
     * reached ROUTE_END is ended with endRoute(4), which leaves the call untouched.
     */
    final void onCallCleared(int cause) {
        if (cause == 6) {
            return;
        }
        if (state != 3) {
            if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                        .append("[").append(this)
                        .append("] RouteSessionImpl.callCleared() ")
                        .toString());
            try {
                endRoute(4);
            } catch (Exception e) {
                ProviderImpl.traceModule.warningTrace.println(new StringBuffer()
                        .append("caught exception ")
                        .append(e.toString()).toString());
            }
        }
    }

    private void releaseSession() {
        // Order matters: active is cleared before the timer is interrupted and before callbackLock
        // is notified, so both the timer loop and run's wait loop see false and exit instead of
        // waiting again.
        routeAddress.endRouteSession(this);
        active = false;
        selectTimer.stopTimerSession();
        synchronized (callbackLock) {
            if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                        .append("[").append(this)
                        .append("] RouteSessionImpl.endThisRouteSession() notifying RouteSesssionImplThread")
                        .toString());
            callbackLock.notifyAll();
        }
    }

    private void checkState(boolean condition, String message)
            throws InvalidStateException {
        if (!condition) {
            // The exception carries the current state, so the trace shows which state failed the
            // check.
            throw new InvalidStateExceptionImpl(this, 1, state, message);
        }
    }

    private void checkProviderState(boolean condition, String message)
            throws ProviderUnavailableException {
        if (!condition) {
            throw new ProviderUnavailableExceptionImpl(161, message);
        }
    }

    private void abortRoute()
            throws MethodNotSupportedException {
        // endCode 7 passes endRoute's early-return check even when routeSelected is set, and it
        // skips accept and redirect; cause 104 records that routing could not continue.
        endCode = 7;
        cause = 104;
        endRoute(endCode);
    }

    /**
     * Call and route address; used as the prefix in the trace lines of this session and its timer.
     */
    public final String toString() {
        StringBuffer toString = new StringBuffer();
        toString.append(call);
        toString.append("/RA: ");
        toString.append(routeAddress);
        return toString.toString();
    }

    /**
     * The state change happens under stateLock, and callbacks are invoked after the lock is
     * released. Only ROUTE or RE_ROUTE may move to RE_ROUTE, so a session already used or ended
     * sends no re-route event.
     */
    private void fireReRoute() {
        synchronized (stateLock) {
            if ((getState() != 1) && (getState() != 4)) {
                return;
            }
            state = 4;
        }
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl("RouteSession state = RE_ROUTE");
        }
        if (callbacks != null)
            for (int i = 0; i < callbacks.length; i++) {
                callbacks[i].reRouteEvent(new ReRouteEventImpl(this));
            }
    }

    /**
     * Returns without an event when the state is already ROUTE_USED or ROUTE_END, so a repeated
     * call sends no second used event in those states.
     */
    private void fireRouteUsed(String destination, int index) {
        synchronized (stateLock) {
            if ((2 == state) || (3 == state)) {
                return;
            }
            state = 2;
        }
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer()
                    .append("[").append(this)
                    .append("] RouteSession state = ROUTE_USED,  SelectedRoute=")
                    .append(destination)
                    .append(" SelectedIndex=")
                    .append(index)
                    .toString());
        }
        if (callbacks != null)
            for (int i = 0; i < callbacks.length; i++) {
                callbacks[i].routeUsedEvent(new RouteUsedEventImpl(this, destination, index));
            }
    }

    /**
     * The first caller to set ROUTE_END fires the event, and later callers, such as run's finally
     * block after endRoute, return while the state stays 3.
     */
    private void fireRouteEnd() {
        synchronized (stateLock) {
            if (3 == state)
                return;
            state = 3;
        }
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl("RouteSession state = ROUTE_END");
        }
        if (callbacks != null)
            for (int i = 0; i < callbacks.length; i++) {
                callbacks[i].routeEndEvent(new RouteEndEventImpl(this));
            }
    }

    public final ConnectionImpl getCurrentConnection() {
        return connection;
    }

    public final InetAddress getCallingPartyIpAddr() {
        return callingPartyIpAddr;
    }

    public final InetAddress getCallingPartyIpAddr_v6() {
        return callingPartyIpAddrV6;
    }
}
