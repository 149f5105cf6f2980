/*
 * Exercises Cisco terminal and call features beyond basic calls: device-state and snapshot events,
 * intercom targets and intercom calls, recording and silent monitoring, a barge from a phone that
 * shares a line, and the errors the library or server raise for invalid requests. The tests pair
 * terminal observers built by observeStates, which turn on device-state and snapshot events
 * through the terminal filter, with address observers from observe. They wait for single event
 * classes instead of whole sequences. Each test calls openProvider first.
 */
package com.cisco.jtapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlTerminalConnection;
import javax.telephony.media.MediaTerminalConnection;

import org.junit.Test;

import com.cisco.jtapi.extensions.CiscoCall;
import com.cisco.jtapi.extensions.CiscoIntercomAddress;
import com.cisco.jtapi.extensions.CiscoProvider;
import com.cisco.jtapi.extensions.CiscoTermEvFilter;
import com.cisco.jtapi.extensions.CiscoTermInServiceEv;
import com.cisco.jtapi.extensions.CiscoTerminal;
import com.cisco.jtapi.extensions.CiscoTerminalConnection;

public class CallTerminalFeaturesTest extends JtapiJobs {

    /**
     * Monitor-mode and play-tone-direction codes passed to startMonitor and startRecording; the
     * tests below pass 7 as a value outside the accepted set for both.
     */
    private static final int SILENT_MONITOR = 1;
    private static final int PLAYTONE_BOTH = 3;

    @Test
    public void theDeviceStateAndSnapshotFollowTheCalls() throws Exception {
        openProvider();
        CiscoTerminal alice = (CiscoTerminal) provider.getTerminal("SEP000000000001");
        CiscoTerminal bob = (CiscoTerminal) provider.getTerminal("SEP000000000002");
        // Device-state events arrive on the terminal observers and call events on the address
        // observer, so each kind is awaited on its own queue.
        Events aliceEvents = observeStates(alice);
        Events bobEvents = observeStates(bob);
        Events calls = observe("1001", "1002");

        Connection[] connections = provider.createCall().connect(alice, provider.getAddress("1001"), "1002");
        // Placing the call makes the caller's phone ACTIVE and the called phone ALERTING, and once
        // the event has been received getDeviceState returns the same state.
        aliceEvents.await(CiscoTermDeviceStateActiveEvImpl.class);
        bobEvents.await(CiscoTermDeviceStateAlertingEvImpl.class);
        assertEquals(CiscoTerminal.DEVICESTATE_ALERTING, bob.getDeviceState());

        calls.await(TermConnRingingEvImpl.class);
        connections[1].getTerminalConnections()[0].answer();
        bobEvents.await(CiscoTermDeviceStateActiveEvImpl.class);
        assertEquals(CiscoTerminal.DEVICESTATE_ACTIVE, bob.getDeviceState());

        calls.await(CallCtlTermConnTalkingEvImpl.class);
        ((CallControlTerminalConnection) connections[0].getTerminalConnections()[0]).hold();
        aliceEvents.await(CiscoTermDeviceStateHeldEvImpl.class);
        assertEquals(CiscoTerminal.DEVICESTATE_HELD, alice.getDeviceState());

        // one call on the phone, which the stand-in never secures
        alice.createSnapshot();
        // The snapshot arrives on the terminal observer as a snapshot event and then a completion
        // event, both enabled by setSnapshotEnabled in observeStates.
        assertEquals(1, aliceEvents.await(CiscoTermSnapshotEvImpl.class).getMediaCallSecurityIndicators().length);
        aliceEvents.await(CiscoTermSnapshotCompletedEvImpl.class);

        // Disconnecting the held caller ends the call, and both phones return to IDLE.
        connections[0].disconnect();
        aliceEvents.await(CiscoTermDeviceStateIdleEvImpl.class);
        bobEvents.await(CiscoTermDeviceStateIdleEvImpl.class);
        assertEquals(CiscoTerminal.DEVICESTATE_IDLE, alice.getDeviceState());
    }

    @Test
    public void setsTheIntercomTargetCallsItAndTheTargetTalksBack() throws Exception {
        openProvider();
        CiscoTerminal alice = (CiscoTerminal) provider.getTerminal("SEP000000000001");
        CiscoTerminal bob = (CiscoTerminal) provider.getTerminal("SEP000000000002");
        CiscoIntercomAddress intercom = (CiscoIntercomAddress) provider.getAddress("1011");
        Events addressEvents = new Events();
        intercom.addObserver(addressEvents);
        // The intercom settings are read only after the address is in service.
        addressEvents.await(CiscoAddrInServiceEvImpl.class);
        assertEquals("1012", intercom.getDefaultIntercomTargetNumber());

        // resetIntercomTarget makes the current target equal the default 1012; every change is
        // confirmed by a CiscoAddrIntercomInfoChangedEvImpl before it is read back.
        intercom.resetIntercomTarget();
        addressEvents.await(CiscoAddrIntercomInfoChangedEvImpl.class);
        assertEquals("1012", intercom.getIntercomTargetNumber());
        // Setting 1012 with labels marks the target as set, and the ascii label reads back as it
        // was given.
        intercom.setIntercomTarget("1012", "Bob at the desk", "Bob at the desk");
        addressEvents.await(CiscoAddrIntercomInfoChangedEvImpl.class);
        assertTrue(intercom.isIntercomTargetSet());
        assertEquals("Bob at the desk", intercom.getIntercomTargetAsciiLabel());

        // the target answers by itself and hears the caller: its terminal connection is bridged
        Events bobEvents = observeStates(bob);
        Events calls = observe("1011", "1012");
        // connectIntercom needs no Call of its own; connections[1] is the target line.
        Connection[] connections = intercom.connectIntercom(alice, "1012");
        assertEquals("1012", connections[1].getAddress().getName());
        calls.await(CallCtlTermConnBridgedEvImpl.class);
        TerminalConnection target = connections[1].getTerminalConnections()[0];
        // The bridged terminal connection reads PASSIVE in core terms, and bob's device state
        // reports WHISPER.
        assertEquals(TerminalConnection.PASSIVE, target.getState());
        bobEvents.await(CiscoTermDeviceStateWhisperEvImpl.class);
        assertEquals(CiscoTerminal.DEVICESTATE_WHISPER, bob.getDeviceState());

        ((CallControlTerminalConnection) target).join();
        calls.await(CallCtlTermConnTalkingEvImpl.class);
        assertEquals(TerminalConnection.ACTIVE, target.getState());
        assertEquals(Connection.CONNECTED, connections[0].getState());
        bobEvents.await(CiscoTermDeviceStateActiveEvImpl.class);
    }

    @Test
    public void recordsAndMonitorsACall() throws Exception {
        openProvider();
        Events calls = observe("1001", "1002");
        Events supervisor = observe("1003");
        // answered yields an answered call from 1001 to 1002; connections[0] is the 1001 side, and
        // its terminal connection is the agent being recorded and monitored.
        Connection[] connections = answered("1002", calls);
        TerminalConnection agent = connections[0].getTerminalConnections()[0];

        ((CiscoTerminalConnection) agent).startRecording(PLAYTONE_BOTH);
        assertEquals(agent, calls.await(CiscoTermConnRecordingStartedEvImpl.class).getTerminalConnection());
        ((MediaTerminalConnection) agent).stopRecording();
        calls.await(CiscoTermConnRecordingEndEvImpl.class);

        // startMonitor on a new call connects supervisor 1003 to the agent's call and returns the
        // supervisor's connection first, then the monitored 1001.
        CiscoCall monitor = (CiscoCall) provider.createCall();
        Connection[] monitoring = monitor.startMonitor(provider.getTerminal("SEP000000000003"),
                provider.getAddress("1003"), agent, SILENT_MONITOR, 0);
        assertEquals(2, monitoring.length);
        assertEquals("1003", monitoring[0].getAddress().getName());
        assertEquals("1001", monitoring[1].getAddress().getName());
        // The monitored side learns who started the monitoring, and the supervisor's observer
        // learns whom it monitors, each as an address and a terminal name.
        CiscoTermConnMonitoringStartedEvImpl started = calls.await(CiscoTermConnMonitoringStartedEvImpl.class);
        assertEquals(agent, started.getTerminalConnection());
        assertEquals(SILENT_MONITOR, started.getMonitorType());
        CiscoTermConnMonitorInitiatorInfoEvImpl initiator = calls.await(CiscoTermConnMonitorInitiatorInfoEvImpl.class);
        assertEquals("1003", initiator.getCiscoMonitorInitiatorInfo().getAddress().getName());
        assertEquals("SEP000000000003", initiator.getCiscoMonitorInitiatorInfo().getTerminalName());
        CiscoTermConnMonitorTargetInfoEvImpl target = supervisor.await(CiscoTermConnMonitorTargetInfoEvImpl.class);
        assertEquals("1001", target.getCiscoMonitorTargetInfo().getAddress().getName());
        assertEquals("SEP000000000001", target.getCiscoMonitorTargetInfo().getTerminalName());

        // the supervisor hangs up: the agent's call is no longer monitored
        monitoring[0].disconnect();
        // The end of monitoring reaches the agent's side with the same monitor type, and the
        // monitor call turns INVALID on the supervisor side.
        assertEquals(SILENT_MONITOR, calls.await(CiscoTermConnMonitoringEndEvImpl.class).getMonitorType());
        supervisor.await(CallInvalidEvImpl.class);
        assertEquals(Call.INVALID, monitor.getState());
    }

    /**
     * A person at the phone that shares Carol's line barges into her call, then into another with
     * a conference barge: the barging call merges into hers, which shows the sharing phone too.
     */
    @Test
    public void aPhoneSharingTheLineBargesIntoItsCalls() throws Exception {
        openProvider();
        ((CiscoProvider) provider).createTerminal("SEP000000000004");
        Events calls = observe("1001", "1003");
        // The same flow runs twice, first as a plain barge and then as a conference barge; each
        // round drops its call and waits for CallInvalidEvImpl, so the next round starts from a
        // new call.
        for (boolean conference : new boolean[] { false, true }) {
            Call call = provider.createCall();
            Connection[] connections = call.connect(provider.getTerminal("SEP000000000001"), provider.getAddress("1001"),
                    "1003");
            calls.await(TermConnRingingEvImpl.class);
            connections[1].getTerminalConnections()[0].answer();
            calls.await(CallCtlTermConnTalkingEvImpl.class);

            // server.barge makes SEP000000000004 barge into the 1003 call, as a conference barge
            // when conference is true.
            server.barge("SEP000000000004", "1003", conference);
            // The barge first shows as a call of its own; its terminal connection then appears on
            // the original call and the barging call turns INVALID.
            Call barging = calls.await(CallActiveEvImpl.class).getCall();
            calls.await(CiscoCallChangedEvImpl.class);
            TerminalConnection barged = calls.await(TermConnCreatedEvImpl.class).getTerminalConnection();
            assertEquals(call, barged.getConnection().getCall());
            assertEquals("SEP000000000004", barged.getTerminal().getName());
            calls.await(CallCtlTermConnTalkingEvImpl.class);
            assertEquals(barging, calls.await(CallInvalidEvImpl.class).getCall());
            // After the merge 1003 has two terminal connections, its own phone and the sharing
            // one, and the new one is talking.
            assertEquals(2, connections[1].getTerminalConnections().length);
            assertEquals(CallControlTerminalConnection.TALKING,
                    ((CallControlTerminalConnection) barged).getCallControlState());

            call.drop();
            calls.await(CallInvalidEvImpl.class);
        }
    }

    @Test
    public void intercomRequestsTheServerOrTheLibraryRefuses() throws Exception {
        openProvider();
        CiscoTerminal alice = (CiscoTerminal) provider.getTerminal("SEP000000000001");
        CiscoIntercomAddress intercom = (CiscoIntercomAddress) provider.getAddress("1011");
        Events calls = observe("1011", "1012");
        try {
            // 1002 is outside the intercom group, so the library refuses it as an invalid party;
            // the message is compared exactly, trailing space included.
            intercom.setIntercomTarget("1002", "Bob", "Bob");
            fail("set a line outside the intercom group as the target");
        } catch (InvalidPartyException e) {
            assertEquals("TargetDN is not part of intercom group ", e.getMessage());
        }
        // The first set succeeds, and setting the target again while one is set is a state error.
        intercom.setIntercomTarget("1012", "Bob", "Bob");
        try {
            intercom.setIntercomTarget("1012", "Bob", "Bob");
            fail("set the target twice");
        } catch (InvalidStateException e) {
            assertEquals("Intercom Target is alreay set", e.getMessage());
        }

        try {
            // A terminal without the intercom line is an invalid argument, while 1099 is refused
            // by the server and raised as a PlatformException carrying the cause.
            intercom.connectIntercom(provider.getTerminal("SEP000000000002"), "1012");
            fail("made an intercom call from a terminal without the line");
        } catch (InvalidArgumentException e) {
        }
        try {
            intercom.connectIntercom(alice, "1099");
            fail("made an intercom call to nobody");
        } catch (PlatformException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("connect Intercom request failed with cause"));
        }

        // the caller's terminal connection talks; only a bridged target may talk back
        Connection[] connections = intercom.connectIntercom(alice, "1012");
        calls.await(CallCtlTermConnBridgedEvImpl.class);
        try {
            ((CallControlTerminalConnection) connections[0].getTerminalConnections()[0]).join();
            fail("the caller talked back");
        } catch (InvalidStateException e) {
        }
    }

    @Test
    public void monitoringAndRecordingRequestsTheServerOrTheLibraryRefuses() throws Exception {
        openProvider();
        CiscoTerminal carol = (CiscoTerminal) provider.getTerminal("SEP000000000003");
        Events calls = observe("1001", "1002", "1003");
        Connection[] connections = provider.createCall().connect(provider.getTerminal("SEP000000000001"),
                provider.getAddress("1001"), "1002");
        calls.await(TermConnRingingEvImpl.class);
        TerminalConnection ringing = connections[1].getTerminalConnections()[0];
        // A monitor target must be talking, so a ringing terminal connection is refused as being
        // in the wrong state.
        try {
            ((CiscoCall) provider.createCall()).startMonitor(carol, provider.getAddress("1003"), ringing, SILENT_MONITOR, 0);
            fail("monitored a ringing call");
        } catch (InvalidStateException e) {
            assertEquals("Terminal connection is not in correct state.", e.getMessage());
        }
        ringing.answer();
        calls.await(CallCtlTermConnTalkingEvImpl.class);
        CiscoCall monitor = (CiscoCall) provider.createCall();
        try {
            // This overload names the target by call id, line and terminal name: an empty line is
            // an invalid party and leaves the monitor call INVALID, and the unknown call id 9999
            // is an invalid argument.
            monitor.startMonitor(carol, provider.getAddress("1003"), 0, "", "SEP000000000001", SILENT_MONITOR, 0);
            fail("monitored no one");
        } catch (InvalidPartyException e) {
            assertEquals(Call.INVALID, monitor.getState());
        }
        try {
            ((CiscoCall) provider.createCall()).startMonitor(carol, provider.getAddress("1003"), 9999, "1001",
                    "SEP000000000001", SILENT_MONITOR, 0);
            fail("monitored a call that does not exist");
        } catch (InvalidArgumentException e) {
            assertEquals("Invalid callID ", e.getMessage());
        }
        TerminalConnection agent = connections[0].getTerminalConnections()[0];
        try {
            ((CiscoCall) provider.createCall()).startMonitor(carol, provider.getAddress("1003"), agent, 7, 0);
            fail("monitored in a mode there is none of");
        } catch (InvalidArgumentException e) {
            assertEquals("Invalid monitor mode", e.getMessage());
        }

        // 1002 is not configured for recording by applications, 1001 is
        try {
            ((CiscoTerminalConnection) connections[1].getTerminalConnections()[0]).startRecording(PLAYTONE_BOTH);
            fail("recorded a line not configured for it");
        } catch (PrivilegeViolationException e) {
        }
        try {
            ((CiscoTerminalConnection) agent).startRecording(7);
            fail("recorded with a tone direction there is none of");
        } catch (InvalidArgumentException e) {
            assertEquals("Invalid playtoneDirection used", e.getMessage());
        }
        ((CiscoTerminalConnection) agent).startRecording(PLAYTONE_BOTH);
        calls.await(CiscoTermConnRecordingStartedEvImpl.class);
        try {
            ((CiscoTerminalConnection) agent).startRecording(PLAYTONE_BOTH);
            fail("recorded a call twice");
        } catch (InvalidStateException e) {
            assertFalse(calls.queue.peek() instanceof CiscoTermConnRecordingStartedEvImpl);
        }
    }

    /** An observer of the terminal whose filter asks for every device state event. */
    private static Events observeStates(CiscoTerminal terminal) throws Exception {
        Events events = new Events();
        terminal.addObserver(events);
        // The filter is changed only after CiscoTermInServiceEv and then handed back through
        // setFilter, which applies the device-state and snapshot settings to this terminal.
        events.await(CiscoTermInServiceEv.class);
        CiscoTermEvFilter filter = terminal.getFilter();
        filter.setDeviceStateActiveEvFilter(true);
        filter.setDeviceStateAlertingEvFilter(true);
        filter.setDeviceStateHeldEvFilter(true);
        filter.setDeviceStateIdleEvFilter(true);
        filter.setDeviceStateWhisperEvFilter(true);
        filter.setSnapshotEnabled(true);
        terminal.setFilter(filter);
        return events;
    }
}
