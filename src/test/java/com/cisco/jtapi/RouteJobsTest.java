/*
 * Checks how a route point at address 3001 hands each incoming call to the application. Each test
 * calls openRoutePoint, registers a Routes callback and places a call with callRoutePoint, then
 * drives the RouteSession through selectRoute, endRoute or a hang-up. It reads session events from
 * the callback's queue and call events from the shared Events observer. openRoutePoint must run
 * before callRoutePoint, because it creates the events field that callRoutePoint registers.
 * Routes.await takes events strictly in arrival order, so each test awaits them in the order the
 * session sends them.
 */
package com.cisco.jtapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.JtapiPeerFactory;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.TerminalConnection;
import javax.telephony.callcenter.RouteAddress;
import javax.telephony.callcenter.RouteCallback;
import javax.telephony.callcenter.RouteSession;
import javax.telephony.callcenter.events.ReRouteEvent;
import javax.telephony.callcenter.events.RouteEndEvent;
import javax.telephony.callcenter.events.RouteEvent;
import javax.telephony.callcenter.events.RouteUsedEvent;

import org.junit.Test;

import com.cisco.jtapi.extensions.CiscoRouteSession;

public class RouteJobsTest extends JtapiJobs {

    // route session states and causes, as RouteSessionImpl names them in its traces and comments
    private static final int ROUTE = 1;
    private static final int ROUTE_END = 3;
    private static final int RE_ROUTE = 4;
    private static final int ROUTECALLBACK_ENDED = 5;
    private static final int CAUSE_NO_ERROR = 100;
    private static final int CAUSE_TIMEOUT = 101;
    private static final int CAUSE_INVALID_DESTINATION = 103;
    private static final int CAUSE_INVALID_STATE = 104;

    /**
     * Created by openRoutePoint and added as call observer by callRoutePoint, so it stays null
     * until openRoutePoint has run.
     */
    private Events events;

    @Test
    public void routesACallToTheChosenLine() throws Exception {
        RouteAddress routePoint = openRoutePoint();
        Routes routes = new Routes();
        routePoint.registerRouteCallback(routes);
        Call call = callRoutePoint("1001", "1002");

        // The first callback event is the RouteEvent that opens the session; the session is in
        // ROUTE, carries the very call just placed and is the route point's only active session.
        RouteSession session = routes.await(RouteEventImpl.class).getRouteSession();
        assertEquals(ROUTE, session.getState());
        assertSame(call, ((CiscoRouteSession) session).getCall());
        assertArrayEquals(new RouteSession[] { session }, routePoint.getActiveRouteSessions());

        // "1002" is entry 0 of the list, so RouteUsed reports index 0, and RouteEnd follows with
        // CAUSE_NO_ERROR; an ended session leaves getActiveRouteSessions returning null, not an
        // empty array.
        session.selectRoute(new String[] { "1002" });
        RouteUsedEventImpl used = routes.await(RouteUsedEventImpl.class);
        assertEquals("1002", used.getRouteUsed().getName());
        assertEquals(0, used.getRouteSelectedIndex());
        assertSame(session, routes.await(RouteEndEventImpl.class).getRouteSession());
        assertEquals(ROUTE_END, session.getState());
        assertEquals(CAUSE_NO_ERROR, session.getCause());
        assertNull(routePoint.getActiveRouteSessions());

        // After routing, the phone of 1002 rings, the route point's own connection at 3001 is
        // disconnected, and the connection at 1002 is still alerting.
        TerminalConnection ringing = events.await(TermConnRingingEvImpl.class).getTerminalConnection();
        assertEquals("SEP000000000002", ringing.getTerminal().getName());
        assertEquals("1002", ringing.getConnection().getAddress().getName());
        Connection routed = events.await(ConnDisconnectedEvImpl.class).getConnection();
        assertEquals("3001", routed.getAddress().getName());
        assertEquals(Connection.ALERTING, ringing.getConnection().getState());
    }

    /** The session ends when the timer of the settings runs out, and the route point takes the call. */
    @Test
    public void aRouteNotChosenInTimeEndsTheSession() throws Exception {
        // the provider takes the timeout from the settings when it opens
        JTAPIProperties settings = (JTAPIProperties) ((CiscoJtapiPeerImpl) JtapiPeerFactory
                .getJtapiPeer("com.cisco.jtapi.CiscoJtapiPeerImpl")).getJtapiProperties();
        // The settings belong to the peer the factory returns, so the old value is kept here and
        // restored once the provider has opened, or a short timeout would reach later providers.
        int timeout = settings.getRouteSelectTimeout();
        settings.setRouteSelectTimeout(200);
        RouteAddress routePoint;
        try {
            routePoint = openRoutePoint();
        } finally {
            settings.setRouteSelectTimeout(timeout);
        }
        Routes routes = new Routes();
        routePoint.registerRouteCallback(routes);
        callRoutePoint("1001");

        // No route is selected, so the timer ends the session with CAUSE_TIMEOUT and the route
        // point itself answers by ringing.
        RouteSession session = routes.await(RouteEventImpl.class).getRouteSession();
        assertSame(session, routes.await(RouteEndEventImpl.class).getRouteSession());
        assertEquals(ROUTE_END, session.getState());
        assertEquals(CAUSE_TIMEOUT, session.getCause());
        assertRoutePointRings();

        // too late: the request is ignored
        session.selectRoute(new String[] { "1002" });
        // The queue is checked at once, without waiting, and the state stays ROUTE_END.
        assertTrue(routes.queue.isEmpty());
        assertEquals(ROUTE_END, session.getState());
    }

    /** An unknown number fails; the callback is asked again, and the next list's second number is used. */
    @Test
    public void aRouteThatFailsIsRoutedAgain() throws Exception {
        RouteAddress routePoint = openRoutePoint();
        Routes routes = new Routes();
        routePoint.registerRouteCallback(routes);
        callRoutePoint("1001", "1002");
        RouteSession session = routes.await(RouteEventImpl.class).getRouteSession();

        // "9999" is no known line, so instead of ending, the session goes to RE_ROUTE with
        // CAUSE_INVALID_DESTINATION and the callback gets a ReRouteEvent; the session stays open
        // for another selectRoute.
        session.selectRoute(new String[] { "9999" });
        assertSame(session, routes.await(ReRouteEventImpl.class).getRouteSession());
        assertEquals(RE_ROUTE, session.getState());
        assertEquals(CAUSE_INVALID_DESTINATION, session.getCause());

        // The first entry fails again and the second is used, so getRouteSelectedIndex is 1,
        // counted within this second list.
        session.selectRoute(new String[] { "9999", "1002" });
        RouteUsedEventImpl used = routes.await(RouteUsedEventImpl.class);
        assertEquals("1002", used.getRouteUsed().getName());
        assertEquals(1, used.getRouteSelectedIndex());
        routes.await(RouteEndEventImpl.class);
        assertEquals(CAUSE_NO_ERROR, session.getCause());
        assertEquals("SEP000000000002",
                events.await(TermConnRingingEvImpl.class).getTerminalConnection().getTerminal().getName());
    }

    @Test
    public void aCallerWhoHangsUpEndsTheSession() throws Exception {
        RouteAddress routePoint = openRoutePoint();
        Routes routes = new Routes();
        routePoint.registerRouteCallback(routes);
        Call call = callRoutePoint("1001");
        RouteSession session = routes.await(RouteEventImpl.class).getRouteSession();

        // Dropping a connection before any route is chosen ends the session with RouteEnd and
        // leaves the whole call INVALID.
        call.getConnections()[0].disconnect();
        assertSame(session, routes.await(RouteEndEventImpl.class).getRouteSession());
        assertEquals(ROUTE_END, session.getState());
        assertEquals(Call.INVALID, call.getState());
    }

    /**
     * endRoute, and a selectRoute without a destination, end the session: the route point takes
     * the call. Later requests of the application are ignored.
     */
    @Test
    public void endRouteAndASelectRouteWithoutDestinationsEndTheSession() throws Exception {
        RouteAddress routePoint = openRoutePoint();
        Routes routes = new Routes();
        routePoint.registerRouteCallback(routes);
        callRoutePoint("1001");
        RouteSession session = routes.await(RouteEventImpl.class).getRouteSession();

        // endRoute ends the session at once and the route point rings. The endRoute and
        // selectRoute that follow give the callback no event.
        session.endRoute(1);
        assertSame(session, routes.await(RouteEndEventImpl.class).getRouteSession());
        assertEquals(ROUTE_END, session.getState());
        assertNull(routePoint.getActiveRouteSessions());
        assertRoutePointRings();
        session.endRoute(1);
        session.selectRoute(new String[] { "1002" });
        assertTrue(routes.queue.isEmpty());

        // A second call opens a new session; an empty destination list ends it with
        // CAUSE_INVALID_DESTINATION instead of re-routing.
        callRoutePoint("1003");
        session = routes.await(RouteEventImpl.class).getRouteSession();
        session.selectRoute(new String[0]);
        assertSame(session, routes.await(RouteEndEventImpl.class).getRouteSession());
        assertEquals(CAUSE_INVALID_DESTINATION, session.getCause());
        assertRoutePointRings();
    }

    /**
     * A null callback is refused, and so is an eleventh. Cancelling the last callback ends the
     * callbacks' part in the open session: a route selected then is refused and the session ends.
     */
    @Test
    public void routeCallbacksAreCheckedAndCancelled() throws Exception {
        RouteAddress routePoint = openRoutePoint();
        try {
            routePoint.registerRouteCallback(null);
            fail("registered no callback");
        } catch (ResourceUnavailableException e) {
        }
        // Ten callbacks are accepted; the registration after them throws
        // ResourceUnavailableException, as a null callback did.
        Routes[] all = new Routes[10];
        for (int i = 0; i < all.length; i++) {
            all[i] = new Routes();
            routePoint.registerRouteCallback(all[i]);
        }
        try {
            routePoint.registerRouteCallback(new Routes());
            fail("registered an eleventh callback");
        } catch (ResourceUnavailableException e) {
        }
        callRoutePoint("1001");
        // Every one of the ten callbacks receives a RouteEvent for the same session object.
        RouteSession session = all[0].await(RouteEventImpl.class).getRouteSession();
        for (int i = 1; i < all.length; i++)
            assertSame(session, all[i].await(RouteEventImpl.class).getRouteSession());

        // Once every callback is cancelled the session is in ROUTECALLBACK_ENDED and no longer
        // active, yet the refused selectRoute still delivers a RouteEnd with CAUSE_INVALID_STATE
        // to the first, cancelled callback.
        for (Routes routes : all)
            routePoint.cancelRouteCallback(routes);
        assertEquals(ROUTECALLBACK_ENDED, session.getState());
        assertNull(routePoint.getActiveRouteSessions());
        session.selectRoute(new String[] { "1002" });
        assertSame(session, all[0].await(RouteEndEventImpl.class).getRouteSession());
        assertEquals(CAUSE_INVALID_STATE, session.getCause());
    }

    /**
     * openProvider sets the inherited provider. Address 3001 is the route point that
     * callRoutePoint dials.
     */
    private RouteAddress openRoutePoint() throws Exception {
        openProvider();
        events = new Events();
        return (RouteAddress) provider.getAddress("3001");
    }

    /** Calls the route point from the line (100n, on SEP00000000000n); the others are observed too. */
    private Call callRoutePoint(String from, String... observed) throws Exception {
        // The observers are added before connect, so the first events of the call are not missed.
        provider.getAddress(from).addCallObserver(events);
        for (String address : observed)
            provider.getAddress(address).addCallObserver(events);
        Call call = provider.createCall();
        // The terminal name takes only the fourth character of the line: "1001" gives
        // SEP000000000001, and "1012" would give SEP000000000002.
        call.connect(provider.getTerminal("SEP00000000000" + from.charAt(3)), provider.getAddress(from), "3001");
        return call;
    }

    /** The route point accepted the call: it rings. */
    private void assertRoutePointRings() throws Exception {
        TerminalConnection ringing = events.await(TermConnRingingEvImpl.class).getTerminalConnection();
        // The ringing terminal is the route point's device, not a phone.
        assertEquals("CTIRP1", ringing.getTerminal().getName());
    }

    /** A route callback that queues what it is given. */
    static class Routes implements RouteCallback {
        /**
         * Callback methods add from the provider's threads while await polls from the test thread;
         * the blocking queue handles both and keeps arrival order.
         */
        final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<Object>();

        public void routeEvent(RouteEvent event) {
            queue.add(event);
        }

        public void reRouteEvent(ReRouteEvent event) {
            queue.add(event);
        }

        public void routeUsedEvent(RouteUsedEvent event) {
            queue.add(event);
        }

        public void routeEndEvent(RouteEndEvent event) {
            queue.add(event);
        }

        /** The next event is of the type; fails after 10 seconds. */
        @SuppressWarnings("unchecked")
        <T extends RouteSessionEventImpl> T await(Class<T> type) throws InterruptedException {
            // poll yields null after 10 seconds, so the assertion then fails with the expected
            // class against null; the exact class is compared, so a subclass would not match, and
            // that makes the unchecked cast hold.
            Object ev = queue.poll(10, TimeUnit.SECONDS);
            assertEquals(type, ev == null ? null : ev.getClass());
            return (T) ev;
        }
    }
}
