// Stand-in for the telephony server (none can be had here): the features of a call beyond making and
// joining it: the intercom target of a line and talk-back, monitoring and recording a call, a barge
// from a shared line, and the device state events as calls change.
package standin;

import com.cisco.cti.protocol.CallAttributeInfoEvent;
import com.cisco.cti.protocol.CallIntercomTalkbackRequest;
import com.cisco.cti.protocol.CallMonitoringEndedEvent;
import com.cisco.cti.protocol.CallMonitoringStartedEvent;
import com.cisco.cti.protocol.CallRecordingEndedEvent;
import com.cisco.cti.protocol.CallRecordingStartRequest;
import com.cisco.cti.protocol.CallRecordingStartedEvent;
import com.cisco.cti.protocol.CallRequest;
import com.cisco.cti.protocol.CallStopRecordingRequest;
import com.cisco.cti.protocol.LineBargeEndedEvent;
import com.cisco.cti.protocol.LineBargeStartedEvent;
import com.cisco.cti.protocol.LineCBargeEndedEvent;
import com.cisco.cti.protocol.LineCBargeStartedEvent;
import com.cisco.cti.protocol.LineCallStartMonitoringRequest;
import com.cisco.cti.protocol.LineEvent;
import com.cisco.cti.protocol.LineIntercomSpeedDialInfo;
import com.cisco.cti.protocol.LineIntercomSpeedDialInfoChangeRequest;
import com.cisco.cti.protocol.LineIntercomSpeedDialInfoChangedEv;
import com.cisco.cti.protocol.Request;
import com.cisco.cti.protocol.UnicodeString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the intercom targets applications set, which calls monitor which and which are recorded,
 * serves the requests on them, and raises a barge that a person at a phone sharing a line makes
 * (through {@link CtiServer}'s controls).
 */
final class CallFeatures {

    // result codes, named as in com.cisco.cti.client.CTIFAILURE
    static final int CTIERR_OPERATION_NOT_ALLOWED = 0x8ccc009d;
    static final int CTIERR_INVALID_PARAMETER = 0x8ccc00b4;
    static final int CTIERR_INTERCOM_SPEEDDIAL_ALREADY_SET = 0x8ccc00db;
    static final int CTIERR_INTERCOM_SPEEDDIAL_DESTN_INVALID = 0x8ccc00dc;
    static final int CTIERR_INVALID_CALLID = 0x8ccc00e1;
    static final int CTIERR_RECORDING_ALREADY_INPROGRESS = 0x8ccc00e8;
    static final int CTIERR_NO_RECORDING_SESSION = 0x8ccc00e9;
    static final int CTIERR_RECORDING_CONFIG_NOT_MATCHING = 0x8ccc00eb;
    static final int CTIERR_INVALID_MONITORMODE = 0x8ccc00ef;
    static final int CTIERR_PRIMARY_CALL_STATE_INVALID = 0x8ccc00f2;

    // monitor modes: the supervisor only listens, or whispers to the agent
    static final int SILENT_MONITOR = 1;
    static final int WHISPER_MONITOR = 2;
    /** the tones a recording may play: to nobody, the local party, the remote one, or both */
    static final int MAX_PLAYTONE = 3;
    /** the recording configuration of a line whose application starts and stops recording */
    static final int APPLICATION_CONTROLLED_RECORDING = 2;
    // call attribute types (CallAttributeInfoEvent)
    static final int MONITOR_INITIATOR = 1;
    static final int MONITOR_TARGET = 2;
    /** the reason (CALLREASON) of a leg that barges into a call */
    static final int BARGE = 20;

    private final CtiServer server;
    /** the targets applications set, by intercom line, until they reset them */
    private final Map<Config.Line, LineIntercomSpeedDialInfo> intercomTargets = new HashMap<Config.Line, LineIntercomSpeedDialInfo>();
    /** the leg of each monitoring call, and the leg it monitors */
    private final Map<CallModel.Leg, CallModel.Leg> monitors = new HashMap<CallModel.Leg, CallModel.Leg>();
    private final Map<CallModel.Leg, Integer> monitorModes = new HashMap<CallModel.Leg, Integer>();
    private final Set<CallModel.Leg> recording = new HashSet<CallModel.Leg>();
    /** the state each device was last reported in (idle when absent) */
    private final Map<Config.Device, Integer> deviceStates = new HashMap<Config.Device, Integer>();
    private int nextTransactionID = 1;

    CallFeatures(CtiServer server) {
        this.server = server;
    }

    /** Serves the request if it is one of these features; false otherwise. */
    boolean handle(Session s, Request r) {
        if (r instanceof LineIntercomSpeedDialInfoChangeRequest) {
            LineIntercomSpeedDialInfoChangeRequest ir = (LineIntercomSpeedDialInfoChangeRequest) r;
            Config.Line line = s.line(ir.lineID);
            if (line == null)
                s.fail(r, Session.ILLEGAL_HANDLE, "no open line " + ir.lineID);
            else
                setIntercomTarget(s, ir, line);
            return true;
        }
        if (r instanceof LineCallStartMonitoringRequest) {
            LineCallStartMonitoringRequest mr = (LineCallStartMonitoringRequest) r;
            Config.Line line = s.line(mr.lineID);
            if (line == null)
                s.fail(r, CallModel.UNDEFINED_LINE, "line " + mr.lineID + " is not open");
            else
                startMonitoring(s, mr, line);
            return true;
        }
        if (!(r instanceof CallIntercomTalkbackRequest || r instanceof CallRecordingStartRequest
                || r instanceof CallStopRecordingRequest))
            return false;
        CallRequest cr = (CallRequest) r;
        CallModel.Leg leg = server.model.leg(cr.callLegID);
        // Only the leg id, the call manager id and the line are checked here; nothing else in the
        // request is compared with the leg.
        if (leg == null || cr.callCallManagerID != CallModel.CM || leg.line != s.line(cr.lineID))
            s.fail(r, CallModel.ILLEGAL_HANDLE, "no call " + cr.callLegID + " on line " + cr.lineID);
        else if (r instanceof CallIntercomTalkbackRequest)
            talkBack(s, r, leg);
        else if (r instanceof CallRecordingStartRequest)
            startRecording(s, (CallRecordingStartRequest) r, leg);
        else
            stopRecording(s, r, leg);
        return true;
    }

    // ---- intercom

    /**
     * Sets the target an application gives the intercom line (another intercom line), or resets
     * it to the configured one, and tells the sessions that have the line open.
     */
    private void setIntercomTarget(Session s, LineIntercomSpeedDialInfoChangeRequest r, Config.Line line) {
        if (r.isIntercomTargetSet) {
            String number = r.intercomInfo == null ? null : r.intercomInfo.number;
            Config.Line target = server.config.line(number, null);
            if (!line.intercom || target == null || !target.intercom || target == line) {
                s.fail(r, CTIERR_INTERCOM_SPEEDDIAL_DESTN_INVALID, number + " is no intercom target of " + line.dn);
                return;
            }
            if (intercomTargets.containsKey(line)) {
                s.fail(r, CTIERR_INTERCOM_SPEEDDIAL_ALREADY_SET, "an application has set the target of " + line.dn);
                return;
            }
            intercomTargets.put(line, r.intercomInfo);
        } else
            intercomTargets.remove(line);
        s.send(Session.ack(r));
        for (Session to : server.sessions()) {
            Session.OpenLine open = to.openLine(line);
            if (open == null || !open.filter.bIntercomInfoChanged)
                continue;
            LineIntercomSpeedDialInfoChangedEv ev = new LineIntercomSpeedDialInfoChangedEv(CallModel.CM, to.lineHandle(line));
            ev.defaultIntercomInfo = to.intercomInfo(line);
            ev.currentIntercomInfo = intercomTargets.containsKey(line) ? intercomTargets.get(line) : ev.defaultIntercomInfo;
            ev.isIntercomTargetSet = ev.currentIntercomInfo.number.length() > 0;
            to.send(ev);
        }
    }

    /** The target of a whispering intercom call talks back: both now talk. */
    private void talkBack(Session s, Request r, CallModel.Leg leg) {
        if (leg.state != CallModel.WHISPER) {
            s.fail(r, CTIERR_OPERATION_NOT_ALLOWED, "call " + leg.id + " does not whisper");
            return;
        }
        s.send(Session.ack(r));
        server.model.state(leg, CallModel.CONNECTED, CallModel.NOERROR);
    }

    // ---- monitoring

    /**
     * The supervisor's line calls into the agent's call (the leg the request names, on the number
     * and device it names) and listens: the monitoring call connects at once, the agent's leg
     * learns who monitors it, and the supervisor's leg whom it monitors.
     */
    private void startMonitoring(Session s, LineCallStartMonitoringRequest r, Config.Line line) {
        // the client sends the target's device in the partition and its leg in the monitor type
        CallModel.Leg target = server.model.leg(r.monitorType);
        if (target == null || !target.line.dn.equals(r.monitoredDN) || !target.self.deviceName.equalsIgnoreCase(r.partition)) {
            s.fail(r, CTIERR_INVALID_CALLID, "no call " + r.monitorType + " of " + r.monitoredDN + " on " + r.partition);
            return;
        }
        if (target.state != CallModel.CONNECTED) {
            s.fail(r, CTIERR_PRIMARY_CALL_STATE_INVALID, "call " + target.id + " is not connected");
            return;
        }
        int mode = r.spanType;
        if (mode != SILENT_MONITOR && mode != WHISPER_MONITOR) {
            s.fail(r, CTIERR_INVALID_MONITORMODE, "no monitor mode " + mode);
            return;
        }
        CallModel.Call call = server.model.newCall(r.globalCallManagerID, r.callID);
        if (call == null) {
            s.fail(r, CallModel.CALL_ALREADY_EXISTS, "call " + r.callID + " exists");
            return;
        }
        s.send(Session.ack(r));
        // The monitoring leg is made connected: it never rings and does not wait for the agent's
        // phone.
        CallModel.Leg leg = server.model.newLeg(call, line, false, CallModel.CONNECTED);
        leg.type = CallModel.MONITORCALL;
        leg.far = target.self;
        server.model.announce(leg);
        server.model.state(leg, CallModel.CONNECTED, CallModel.NOERROR);
        monitors.put(leg, target);
        monitorModes.put(leg, mode);
        CallMonitoringStartedEvent started = new CallMonitoringStartedEvent();
        started.monitorMode = mode;
        server.model.toLeg(target, started);
        server.model.toLeg(target, attribute(MONITOR_INITIATOR, leg));
        server.model.toLeg(leg, attribute(MONITOR_TARGET, target));
    }

    private static CallAttributeInfoEvent attribute(int type, CallModel.Leg of) {
        CallAttributeInfoEvent ev = new CallAttributeInfoEvent();
        ev.callAttributeType = type;
        ev.number = of.self.dn;
        ev.partition = of.self.partition;
        ev.deviceName = of.self.deviceName;
        ev.callID = of.id;
        ev.existing = false;
        return ev;
    }

    // ---- recording

    private void startRecording(Session s, CallRecordingStartRequest r, CallModel.Leg leg) {
        if (leg.line.recordType != APPLICATION_CONTROLLED_RECORDING)
            s.fail(r, CTIERR_RECORDING_CONFIG_NOT_MATCHING, leg.line.dn + " is not recorded by applications");
        else if (leg.state != CallModel.CONNECTED)
            s.fail(r, CallModel.ILLEGAL_CALLSTATE, "call " + leg.id + " is not connected");
        else if (r.tone < 0 || r.tone > MAX_PLAYTONE)
            s.fail(r, CTIERR_INVALID_PARAMETER, "no play tone direction " + r.tone);
        else if (recording.contains(leg))
            s.fail(r, CTIERR_RECORDING_ALREADY_INPROGRESS, "call " + leg.id + " is recorded");
        else {
            // Nothing records here: the started event goes out at once, and the tone is only
            // range-checked, never played.
            s.send(Session.ack(r));
            recording.add(leg);
            server.model.toLeg(leg, new CallRecordingStartedEvent());
        }
    }

    private void stopRecording(Session s, Request r, CallModel.Leg leg) {
        if (!recording.remove(leg)) {
            s.fail(r, CTIERR_NO_RECORDING_SESSION, "call " + leg.id + " is not recorded");
            return;
        }
        // Stopping always reports the end with no error.
        s.send(Session.ack(r));
        CallRecordingEndedEvent ended = new CallRecordingEndedEvent();
        ended.cause = CallModel.NOERROR;
        server.model.toLeg(leg, ended);
    }

    // ---- as calls change

    /**
     * The leg changed state: its device's state is reported if that changed; a monitoring call
     * that goes idle ends the monitoring of the agent's call, and an agent's call that goes idle
     * ends the monitoring calls on it.
     */
    void changed(CallModel.Leg leg) {
        Config.Device d = leg.line.device;
        if (d != null) {
            int state = DeviceFeatures.state(server.model, d);
            Integer last = deviceStates.put(d, state);
            if (state != (last == null ? DeviceFeatures.IDLE : last))
                DeviceFeatures.stateChanged(server, d, state);
        }
        if (leg.state != CallModel.IDLE)
            return;
        recording.remove(leg);
        CallModel.Leg target = monitors.remove(leg);
        Integer mode = monitorModes.remove(leg);
        if (target != null && target.state != CallModel.IDLE) {
            CallMonitoringEndedEvent ended = new CallMonitoringEndedEvent();
            ended.monitorMode = mode;
            ended.cause = CallModel.NORMALCALLCLEARING;
            server.model.toLeg(target, ended);
        }
        for (Map.Entry<CallModel.Leg, CallModel.Leg> e : new ArrayList<Map.Entry<CallModel.Leg, CallModel.Leg>>(monitors.entrySet()))
            if (e.getValue() == leg)
                server.model.release(e.getKey(), CallModel.NORMALCALLCLEARING);
    }

    // ---- what a person at a phone does

    /**
     * A person at the device presses Barge (or cBarge, a conference barge) on the call its shared
     * line has in use on another device: the device's line joins that call, which becomes a
     * conference its leg controls. Returns the barging leg's id.
     */
    int barge(String device, String dn, boolean conference) {
        Config.Line line = server.config.line(dn, null, server.config.device(device));
        if (line == null)
            throw new IllegalArgumentException("no line " + dn + " on " + device);
        CallModel.Leg target = null;
        // The first connected leg found on another line with the same number is the one barged.
        // When there are several, which one that is follows the hash order of the legs that
        // CallModel.legs returns.
        for (Config.Line shared : server.config.lines)
            if (shared != line && shared.dn.equals(line.dn))
                for (CallModel.Leg l : server.model.legs(shared))
                    if (l.state == CallModel.CONNECTED && target == null)
                        target = l;
        if (target == null)
            throw new IllegalStateException("no connected call on " + dn + " to barge into");
        CallModel model = server.model;
        CallModel.Call call = target.call;
        CallModel.Leg leg = model.newLeg(model.newCall(), line, false, CallModel.CONNECTED);
        leg.far = target.far;
        model.announce(leg);
        model.state(leg, CallModel.CONNECTED, CallModel.NOERROR);

        int transaction = nextTransactionID++;
        Set<Config.Line> lines = new LinkedHashSet<Config.Line>();
        lines.add(line);
        for (CallModel.Leg l : call.legs)
            lines.add(l.line);
        for (Config.Line l : lines)
            model.toLine(l, conference ? cBargeStarted(transaction, target, leg) : bargeStarted(transaction, target, leg));

        call.controller = target;
        model.move(leg, call, BARGE);
        model.callIdChanged(leg, BARGE);
        for (CallModel.Leg to : new ArrayList<CallModel.Leg>(call.legs))
            for (CallModel.Leg party : new ArrayList<CallModel.Leg>(call.legs))
                if (party != to && (to == leg || party == leg))
                    model.conferenceChanged(to, CallModel.PARTY_ADDED, party);
        // Every barge ends as a success, for the barging line and for each line in the call.
        for (Config.Line l : lines) {
            LineEvent ended;
            if (conference) {
                LineCBargeEndedEvent e = new LineCBargeEndedEvent();
                e.transactionID = transaction;
                e.success = true;
                ended = e;
            } else {
                LineBargeEndedEvent e = new LineBargeEndedEvent();
                e.transactionID = transaction;
                e.success = true;
                ended = e;
            }
            model.toLine(l, ended);
        }
        return leg.id;
    }

    private static LineBargeStartedEvent bargeStarted(int transaction, CallModel.Leg target, CallModel.Leg leg) {
        LineBargeStartedEvent ev = new LineBargeStartedEvent();
        ev.transactionID = transaction;
        ev.controllerNumber = target.self.dn;
        ev.controllerName = target.self.name;
        ev.survivingGCMID = target.call.callManagerID;
        ev.survivingGCCID = target.call.id;
        ev.otherGCMID = leg.call.callManagerID;
        ev.otherGCCID = leg.call.id;
        ev.unicodeControllerName = new UnicodeString(target.self.name);
        ev.unicodeControllerNamelocale = Session.LOCALE_ENGLISH;
        ev.controllerPartyDNInfo = CallModel.dnInfo(target.self);
        return ev;
    }

    private static LineCBargeStartedEvent cBargeStarted(int transaction, CallModel.Leg target, CallModel.Leg leg) {
        LineCBargeStartedEvent ev = new LineCBargeStartedEvent();
        ev.transactionID = transaction;
        ev.controllerNumber = target.self.dn;
        ev.controllerName = target.self.name;
        ev.survivingGCMID = target.call.callManagerID;
        ev.survivingGCCID = target.call.id;
        ev.otherGCMID = leg.call.callManagerID;
        ev.otherGCCID = leg.call.id;
        ev.unicodeControllerName = new UnicodeString(target.self.name);
        ev.unicodeControllerNamelocale = Session.LOCALE_ENGLISH;
        ev.controllerPartyDNInfo = CallModel.dnInfo(target.self);
        ev.requestorNumber = leg.self.dn;
        ev.requestorName = leg.self.name;
        ev.unicodeRequestorName = new UnicodeString(leg.self.name);
        ev.unicodeRequestorNameLocale = Session.LOCALE_ENGLISH;
        ev.requestorPartyDNInfo = CallModel.dnInfo(leg.self);
        return ev;
    }

    /**
     * A console line of the stand-in: {@code barge DEVICE DN} or {@code cbarge DEVICE DN}.
     * Returns what happened, or null when the line is neither.
     */
    static String console(CtiServer server, String line) {
        String[] w = line.trim().split("\\s+");
        if (w.length != 3 || !w[0].equals("barge") && !w[0].equals("cbarge"))
            return null;
        int leg = server.barge(w[1], w[2], w[0].equals("cbarge"));
        return w[1] + " barged into the call on " + w[2] + " with call leg " + leg;
    }
}
