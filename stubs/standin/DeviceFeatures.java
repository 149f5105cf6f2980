// Stand-in for the telephony server (none can be had here): what a phone itself does with no call
// of its own making: it takes data passed through to it and sends data back, a person presses its
// keys, soft keys and feature buttons, and it reports its state (also as its calls change) and a
// snapshot of its calls.
package standin;

import com.cisco.cti.protocol.CtiCallSecurityInfo;
import com.cisco.cti.protocol.DeviceDataPassThroughEvent;
import com.cisco.cti.protocol.DeviceDataPassThroughRequest;
import com.cisco.cti.protocol.DeviceDataPassThroughResponse;
import com.cisco.cti.protocol.DeviceEvent;
import com.cisco.cti.protocol.DeviceEventFilter;
import com.cisco.cti.protocol.DeviceGetDeviceStateRequest;
import com.cisco.cti.protocol.DeviceGetDeviceStateResponse;
import com.cisco.cti.protocol.DeviceGetSnapShotRequest;
import com.cisco.cti.protocol.DeviceRequest;
import com.cisco.cti.protocol.DeviceSnapshotCompletedEvent;
import com.cisco.cti.protocol.DeviceSnapshotEvent;
import com.cisco.cti.protocol.DeviceSoftKeyPressedEvent;
import com.cisco.cti.protocol.DeviceStateActiveEvent;
import com.cisco.cti.protocol.DeviceStateAlertingEvent;
import com.cisco.cti.protocol.DeviceStateHeldEvent;
import com.cisco.cti.protocol.DeviceStateIdleEvent;
import com.cisco.cti.protocol.DeviceStateWhisperEvent;
import com.cisco.cti.protocol.FeatureButtonPressedEvent;
import com.cisco.cti.protocol.KeyPressedEvent;
import com.cisco.cti.protocol.Request;

import java.util.List;

/**
 * Serves the data, state and snapshot requests on an open device, and raises the events a person
 * at the phone causes (through {@link CtiServer}'s controls), each to the sessions that have the
 * device open and whose device event filter lets it through.
 */
final class DeviceFeatures {

    // result code, named as in com.cisco.cti.client.CTIFAILURE
    static final int DATA_SIZE_LIMIT_EXCEEDED = 0x8ccc001f;

    /** the most data a phone takes in one object */
    static final int MAX_DATA = 2000;

    // device states, as CiscoTerminal numbers them
    static final int IDLE = 0;
    static final int ACTIVE = 1;
    static final int ALERTING = 2;
    static final int HELD = 3;
    static final int WHISPER = 5;

    /** the media security of a call on the stand-in, which never encrypts or authenticates */
    static final int NOT_AUTHENTICATED = 1;

    /** Serves the request if it is one of these features; false otherwise. */
    static boolean handle(Session s, Request r) {
        if (!(r instanceof DeviceDataPassThroughRequest || r instanceof DeviceGetDeviceStateRequest
                || r instanceof DeviceGetSnapShotRequest))
            return false;
        DeviceRequest dr = (DeviceRequest) r;
        Session.OpenDevice open = s.device(dr.deviceID);
        if (open == null)
            s.fail(r, Session.DEVICE_NOT_OPEN, "no open device " + dr.deviceID);
        else if (r instanceof DeviceDataPassThroughRequest)
            takeData(s, (DeviceDataPassThroughRequest) r);
        else if (r instanceof DeviceGetDeviceStateRequest) {
            DeviceGetDeviceStateResponse rsp = new DeviceGetDeviceStateResponse(r.sequenceNumber);
            rsp.deviceState = state(s.model(), open.device);
            s.send(rsp);
        } else
            snapshot(s, dr, open);
        return true;
    }

    /** The phone takes the data object and hands back what it took. */
    private static void takeData(Session s, DeviceDataPassThroughRequest r) {
        byte[] data = r.deviceDataObj == null ? new byte[0] : r.deviceDataObj;
        if (data.length > MAX_DATA) {
            s.fail(r, DATA_SIZE_LIMIT_EXCEEDED, data.length + " bytes, more than a phone takes");
            return;
        }
        DeviceDataPassThroughResponse rsp = new DeviceDataPassThroughResponse(r.sequenceNumber);
        // The phone's answer here is the request's own data echoed back. A real phone answers with
        // data of its own.
        rsp.deviceDataObj = data;
        s.send(rsp);
    }

    /**
     * Active if a call is up, else whisper if an intercom call whispers, else alerting if one
     * rings, else held if one is held, else idle.
     */
    static int state(CallModel model, Config.Device d) {
        boolean whisper = false;
        boolean alerting = false;
        boolean held = false;
        for (CallModel.Leg leg : model.legs(d)) {
            if (leg.state == CallModel.OFFERING || leg.state == CallModel.ACCEPTED)
                alerting = true;
            else if (leg.state == CallModel.ONHOLD)
                held = true;
            else if (leg.state == CallModel.WHISPER)
                whisper = true;
            else if (leg.state != CallModel.IDLE && leg.state != CallModel.DISCONNECTED)
                return ACTIVE;
        }
        return whisper ? WHISPER : alerting ? ALERTING : held ? HELD : IDLE;
    }

    /** Tells the sessions whose filter asks for it that the device went to the state. */
    static void stateChanged(CtiServer server, Config.Device d, int state) {
        raise(server, d.name, state == ACTIVE ? new DeviceStateActiveEvent()
                : state == ALERTING ? new DeviceStateAlertingEvent()
                : state == HELD ? new DeviceStateHeldEvent()
                : state == WHISPER ? new DeviceStateWhisperEvent() : new DeviceStateIdleEvent());
    }

    /** The security of each call on the device, if the filter asks for it, and then the end. */
    private static void snapshot(Session s, DeviceRequest r, Session.OpenDevice open) {
        s.send(Session.ack(r));
        if (open.filter.snapshot) {
            List<CallModel.Leg> legs = s.model().legs(open.device);
            DeviceSnapshotEvent ev = new DeviceSnapshotEvent(CallModel.CM, r.deviceID);
            ev.securityInfo = new CtiCallSecurityInfo[legs.size()];
            for (int i = 0; i < legs.size(); i++) {
                ev.securityInfo[i] = new CtiCallSecurityInfo();
                ev.securityInfo[i].callCallManagerID = CallModel.CM;
                ev.securityInfo[i].callLegID = legs.get(i).id;
                ev.securityInfo[i].securityIndicator = NOT_AUTHENTICATED;
            }
            s.send(ev);
        }
        s.send(new DeviceSnapshotCompletedEvent(CallModel.CM, r.deviceID));
    }

    // ---- what a person at the phone does

    /** Data the phone sends, as from a form on its display. */
    static int dataFromPhone(CtiServer server, String device, byte[] data) {
        DeviceDataPassThroughEvent ev = new DeviceDataPassThroughEvent();
        ev.deviceDataObj = data;
        return raise(server, device, ev);
    }

    static int keyPressed(CtiServer server, String device, int key) {
        KeyPressedEvent ev = new KeyPressedEvent();
        ev.key = key;
        return raise(server, device, ev);
    }

    /** A soft key pressed for the first call the phone has, or with no call. */
    static int softKeyPressed(CtiServer server, String device, int softKey) {
        DeviceSoftKeyPressedEvent ev = new DeviceSoftKeyPressedEvent();
        ev.softKeyID = softKey;
        Config.Device d = server.config.device(device);
        List<CallModel.Leg> legs = d == null ? null : server.model.legs(d);
        if (legs != null && !legs.isEmpty()) {
            ev.callCallManagerID = CallModel.CM;
            ev.callLegID = legs.get(0).id;
        }
        return raise(server, device, ev);
    }

    static int featureButtonPressed(CtiServer server, String device, int button, int instance) {
        FeatureButtonPressedEvent ev = new FeatureButtonPressedEvent();
        ev.button = button;
        ev.instance = instance;
        return raise(server, device, ev);
    }

    /** Sends the event to the sessions whose filter of the device lets it through; how many. */
    private static int raise(CtiServer server, String device, DeviceEvent ev) {
        Config.Device d = server.config.device(device);
        if (d == null)
            throw new IllegalArgumentException("no device " + device);
        int sent = 0;
        for (Session s : server.sessions()) {
            Integer handle = s.deviceHandle(d);
            if (handle != null && wanted(s.device(handle).filter, ev)) {
                ev.callManagerID = CallModel.CM;
                ev.deviceID = handle;
                s.send(ev);
                sent++;
            }
        }
        return sent;
    }

    private static boolean wanted(DeviceEventFilter f, DeviceEvent ev) {
        return ev instanceof DeviceDataPassThroughEvent ? f.deviceData
                : ev instanceof KeyPressedEvent ? f.keyPressed
                : ev instanceof DeviceSoftKeyPressedEvent ? f.softKeyPressed
                : ev instanceof FeatureButtonPressedEvent ? f.featureButtonPressed
                : ev instanceof DeviceStateActiveEvent ? f.deviceActiveState
                : ev instanceof DeviceStateAlertingEvent ? f.deviceAlertingState
                : ev instanceof DeviceStateHeldEvent ? f.deviceHoldState
                : ev instanceof DeviceStateWhisperEvent ? f.deviceWhisperState
                : ev instanceof DeviceStateIdleEvent && f.deviceIdleState;
    }

    /**
     * A console line of the stand-in: {@code data DEVICE text}, {@code key DEVICE KEY},
     * {@code softkey DEVICE KEY} or {@code button DEVICE BUTTON INSTANCE}. Returns what happened,
     * or null when the line is none of these.
     */
    static String console(CtiServer server, String line) {
        String[] w = line.trim().split("\\s+", 3);
        if (w.length < 3)
            return null;
        int sent;
        if (w[0].equals("data"))
            sent = server.sendDataFromPhone(w[1], w[2].getBytes());
        else if (w[0].equals("key"))
            sent = server.pressKey(w[1], Integer.parseInt(w[2]));
        else if (w[0].equals("softkey"))
            sent = server.pressSoftKey(w[1], Integer.parseInt(w[2]));
        else if (w[0].equals("button")) {
            String[] b = w[2].split("\\s+");
            sent = server.pressFeatureButton(w[1], Integer.parseInt(b[0]), b.length > 1 ? Integer.parseInt(b[1]) : 1);
        } else
            return null;
        return w[0] + " on " + w[1] + " sent to " + sent + " session(s)";
    }
}
