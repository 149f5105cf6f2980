// Stand-in for the telephony server (none can be had here): the settings of a line and of a phone
// that need no call: forwarding, message waiting, ringer, auto accept, do-not-disturb, and the
// line's counts of calls.
package standin;

import com.cisco.cti.protocol.CtiCallForwardInformation;
import com.cisco.cti.protocol.CtiCallHandle;
import com.cisco.cti.protocol.CtiGlobalCallHandle;
import com.cisco.cti.protocol.DeviceDNDSetRequest;
import com.cisco.cti.protocol.DeviceDNDStatusChangedEvent;
import com.cisco.cti.protocol.DeviceGetDNDOptionRequest;
import com.cisco.cti.protocol.DeviceGetDNDOptionResponse;
import com.cisco.cti.protocol.DeviceRequest;
import com.cisco.cti.protocol.LineAutoAcceptChangeRequest;
import com.cisco.cti.protocol.LineAutoAcceptChangeResponse;
import com.cisco.cti.protocol.LineAutoAcceptStatusEvent;
import com.cisco.cti.protocol.LineForwardEvent;
import com.cisco.cti.protocol.LineGetForwardInfoRequest;
import com.cisco.cti.protocol.LineGetForwardInfoResponse;
import com.cisco.cti.protocol.LineGetInfoRequest;
import com.cisco.cti.protocol.LineGetInfoResponse;
import com.cisco.cti.protocol.LineSetForwardRequest;
import com.cisco.cti.protocol.LineSetMessageWaitingRequest;
import com.cisco.cti.protocol.LineSetRingerStatusRequest;
import com.cisco.cti.protocol.Request;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps what these requests set, per line and per device, answers from it, and tells the sessions
 * that have the line or device open of each change their event filter lets through.
 */
final class LineFeatures {

    // result codes, named as in com.cisco.cti.client.CTIFAILURE
    static final int INVALID_RING_OPTION = 0x8ccc0020;
    static final int CTIERR_INVALID_TOTAL_VOICE_COUNTS = 0x8ccc0028;
    static final int CTIERR_INVALID_HIGH_PRIORITY_VOICE_COUNTS = 0x8ccc0029;
    static final int CTIERR_INVALID_TOTAL_FAX_COUNTS = 0x8ccc002a;
    static final int CTIERR_INVALID_HIGH_PRIORITY_FAX_COUNTS = 0x8ccc002b;
    static final int INVALID_LINE_HANDLE = 0x8ccc0071;
    static final int CFWDALL_ALREADY_SET = 0x8ccc0073;
    static final int CFWDALL_DESTN_INVALID = 0x8ccc0074;
    static final int MSGWAITING_DESTN_INVALID = 0x8ccc0078;

    /** the forward type of a line that does not forward (1 forwards all calls) */
    static final int FORWARD_NONE = 0;
    // ringer settings of a line: as the phone is set up, off, on
    static final int RINGER_DEFAULT = 1;
    static final int RINGER_DISABLE = 2;
    static final int RINGER_ENABLE = 3;
    /** the message waiting lamp of a line no request has set: off (2 is on) */
    static final int LAMP_OFF = 1;
    /** what do-not-disturb does on the stand-in's phones: it turns the ringer off */
    static final int DND_OPTION_RINGER_OFF = 1;
    /** the calls a line holds at most, as Session.lineInfo reports it */
    static final int MAX_CALLS = 4;

    private final CtiServer server;
    private final Map<Config.Line, CtiCallForwardInformation[]> forwarding = new HashMap<Config.Line, CtiCallForwardInformation[]>();
    private final Map<Config.Line, Integer> ringer = new HashMap<Config.Line, Integer>();
    /** the last message waiting request for each line it named */
    private final Map<Config.Line, LineSetMessageWaitingRequest> messageWaiting = new HashMap<Config.Line, LineSetMessageWaitingRequest>();
    private final Set<Config.Device> dnd = new HashSet<Config.Device>();

    LineFeatures(CtiServer server) {
        this.server = server;
    }

    /** Serves the request if it is one of these features; false otherwise. */
    boolean handle(Session s, Request r) {
        if (r instanceof DeviceDNDSetRequest || r instanceof DeviceGetDNDOptionRequest) {
            Config.Device d = device(s, ((DeviceRequest) r).deviceID);
            if (d == null)
                s.fail(r, Session.ILLEGAL_HANDLE, "no open device " + ((DeviceRequest) r).deviceID);
            else if (r instanceof DeviceDNDSetRequest)
                setDND(s, (DeviceDNDSetRequest) r, d);
            else {
                DeviceGetDNDOptionResponse rsp = new DeviceGetDNDOptionResponse(r.sequenceNumber);
                // Every device answers ringer off here, whatever is asked; the real server reports
                // the do-not-disturb option set up for that phone, which can also be call reject.
                rsp.dndOption = DND_OPTION_RINGER_OFF;
                s.send(rsp);
            }
            return true;
        }
        int lineID;
        if (r instanceof LineSetForwardRequest)
            lineID = ((LineSetForwardRequest) r).lineID;
        else if (r instanceof LineGetForwardInfoRequest)
            lineID = ((LineGetForwardInfoRequest) r).lineID;
        else if (r instanceof LineSetMessageWaitingRequest)
            lineID = ((LineSetMessageWaitingRequest) r).lineID;
        else if (r instanceof LineSetRingerStatusRequest)
            lineID = ((LineSetRingerStatusRequest) r).lineID;
        else if (r instanceof LineAutoAcceptChangeRequest)
            lineID = ((LineAutoAcceptChangeRequest) r).lineID;
        else if (r instanceof LineGetInfoRequest)
            lineID = ((LineGetInfoRequest) r).lineID;
        else
            return false;
        Config.Line line = s.line(lineID);
        if (line == null)
            s.fail(r, INVALID_LINE_HANDLE, "no open line " + lineID);
        else if (r instanceof LineSetForwardRequest)
            setForward(s, (LineSetForwardRequest) r, line);
        else if (r instanceof LineGetForwardInfoRequest) {
            LineGetForwardInfoResponse rsp = new LineGetForwardInfoResponse(r.sequenceNumber);
            rsp.CtiFwdArray = forwarding(line);
            s.send(rsp);
        } else if (r instanceof LineSetMessageWaitingRequest)
            setMessageWaiting(s, (LineSetMessageWaitingRequest) r);
        else if (r instanceof LineSetRingerStatusRequest) {
            int status = ((LineSetRingerStatusRequest) r).ringerStatus;
            if (status != RINGER_DEFAULT && status != RINGER_DISABLE && status != RINGER_ENABLE)
                s.fail(r, INVALID_RING_OPTION, "no ringer setting " + status);
            else {
                ringer.put(line, status);
                s.send(Session.ack(r));
            }
        } else if (r instanceof LineAutoAcceptChangeRequest)
            setAutoAccept(s, (LineAutoAcceptChangeRequest) r, line);
        else
            info(s, r, line);
        return true;
    }

    // ---- forwarding

    /** The line's forwarding: one entry, of type none while nothing is set. */
    private CtiCallForwardInformation[] forwarding(Config.Line line) {
        CtiCallForwardInformation[] set = forwarding.get(line);
        if (set != null)
            return set;
        CtiCallForwardInformation none = new CtiCallForwardInformation();
        none.CfwdType = FORWARD_NONE;
        none.CallFwdDestination = "";
        return new CtiCallForwardInformation[] { none };
    }

    /** The line that calls to this line are forwarded to, or null when it does not forward. */
    Config.Line forwardedTo(Config.Line line) {
        CtiCallForwardInformation[] set = forwarding.get(line);
        return set == null ? null : server.config.line(set[0].CallFwdDestination, null);
    }

    /**
     * Forwards all calls to another line of the stand-in, or (type none) cancels. Forwarding
     * that is set must be cancelled before it is set again.
     */
    private void setForward(Session s, LineSetForwardRequest r, Config.Line line) {
        CtiCallForwardInformation f = r.forwardArray[0];
        if (f.CfwdType != FORWARD_NONE) {
            if (forwarding(line)[0].CfwdType != FORWARD_NONE) {
                s.fail(r, CFWDALL_ALREADY_SET, line.dn + " already forwards to " + forwarding(line)[0].CallFwdDestination);
                return;
            }
            Config.Line to = server.config.line(f.CallFwdDestination, null);
            if (to == null || to == line) {
                s.fail(r, CFWDALL_DESTN_INVALID, line.dn + " cannot forward to " + f.CallFwdDestination);
                return;
            }
        }
        if (f.CfwdType == FORWARD_NONE)
            forwarding.remove(line);
        else
            forwarding.put(line, r.forwardArray);
        s.send(Session.ack(r));
        for (Session to : server.sessions()) {
            Session.OpenLine open = to.openLine(line);
            if (open != null && open.filter.bLineCfwdAllStatus) {
                LineForwardEvent ev = new LineForwardEvent(CallModel.CM, to.lineHandle(line));
                ev.forwardArray = forwarding(line);
                to.send(ev);
            }
        }
    }

    // ---- message waiting, auto accept

    /** Sets the lamp and the counts of the line the request names, which may be another line. */
    private void setMessageWaiting(Session s, LineSetMessageWaitingRequest r) {
        Config.Line to = server.config.line(r.msgWaitID, null);
        if (to == null)
            s.fail(r, MSGWAITING_DESTN_INVALID, "no line " + r.msgWaitID);
        else if (r.nAudioUnReadMsgs < 0)
            s.fail(r, CTIERR_INVALID_TOTAL_VOICE_COUNTS, "voice messages " + r.nAudioUnReadMsgs);
        else if (r.nAudioPrioUnReadMsgs < 0 || r.nAudioPrioUnReadMsgs > r.nAudioUnReadMsgs)
            s.fail(r, CTIERR_INVALID_HIGH_PRIORITY_VOICE_COUNTS, "high priority voice messages " + r.nAudioPrioUnReadMsgs
                    + " of " + r.nAudioUnReadMsgs);
        else if (r.nFaxUnReadMsgs < 0)
            s.fail(r, CTIERR_INVALID_TOTAL_FAX_COUNTS, "fax messages " + r.nFaxUnReadMsgs);
        else if (r.nFaxPrioUnReadMsgs < 0 || r.nFaxPrioUnReadMsgs > r.nFaxUnReadMsgs)
            s.fail(r, CTIERR_INVALID_HIGH_PRIORITY_FAX_COUNTS, "high priority fax messages " + r.nFaxPrioUnReadMsgs
                    + " of " + r.nFaxUnReadMsgs);
        else {
            messageWaiting.put(to, r);
            s.send(Session.ack(r));
        }
    }

    /** Auto accept belongs to the session's open line; the response and an event give the new status. */
    private void setAutoAccept(Session s, LineAutoAcceptChangeRequest r, Config.Line line) {
        s.openLine(line).autoAccept = r.autoAcceptStatus;
        LineAutoAcceptChangeResponse rsp = new LineAutoAcceptChangeResponse(r.sequenceNumber);
        rsp.autoAcceptStatus = r.autoAcceptStatus;
        s.send(rsp);
        LineAutoAcceptStatusEvent ev = new LineAutoAcceptStatusEvent(CallModel.CM, r.lineID);
        ev.autoAcceptStatus = r.autoAcceptStatus;
        s.send(ev);
    }

    // ---- the line's calls

    /**
     * Counts the legs the call model has on the line: those on hold, and the others; and the calls
     * the line has parked.
     */
    private void info(Session s, Request r, Config.Line line) {
        List<CallModel.Leg> legs = server.model.legs(line);
        LineGetInfoResponse rsp = new LineGetInfoResponse(r.sequenceNumber);
        rsp.canForward = true;
        rsp.canHold = true;
        rsp.canTransfer = true;
        rsp.canConference = true;
        rsp.canPark = true;
        rsp.maxActiveCalls = MAX_CALLS;
        rsp.maxCallsOnHold = MAX_CALLS;
        rsp.calls = new CtiCallHandle[legs.size()];
        rsp.globalCalls = new CtiGlobalCallHandle[legs.size()];
        for (int i = 0; i < legs.size(); i++) {
            CallModel.Leg leg = legs.get(i);
            if (leg.state == CallModel.ONHOLD)
                rsp.numCallsOnHold++;
            else
                rsp.numActiveCalls++;
            rsp.calls[i] = new CtiCallHandle();
            rsp.calls[i].callManagerID = CallModel.CM;
            rsp.calls[i].callLegID = leg.id;
            rsp.globalCalls[i] = new CtiGlobalCallHandle();
            rsp.globalCalls[i].callManagerID = leg.call.callManagerID;
            rsp.globalCalls[i].callID = leg.call.id;
        }
        rsp.numParkedCalls = server.model.parkedBy(line);
        LineSetMessageWaitingRequest mw = messageWaiting.get(line);
        rsp.messageWaitingLampMode = mw != null ? mw.hasAudioMessage : LAMP_OFF;
        rsp.forwardInfo = forwarding(line);
        s.send(rsp);
    }

    // ---- do-not-disturb

    /** The device the session opened under that handle, or null. */
    private Config.Device device(Session s, int handle) {
        for (Config.Device d : server.config.devices.values())
            if (Integer.valueOf(handle).equals(s.deviceHandle(d)))
                return d;
        return null;
    }

    boolean dnd(Config.Device d) {
        return dnd.contains(d);
    }

    private void setDND(Session s, DeviceDNDSetRequest r, Config.Device d) {
        if (r.dndStatus)
            dnd.add(d);
        else
            dnd.remove(d);
        s.send(Session.ack(r));
        for (Session to : server.sessions()) {
            Session.OpenDevice open = to.openDevice(d);
            if (open != null && open.filter.bDNDChanged) {
                DeviceDNDStatusChangedEvent ev = new DeviceDNDStatusChangedEvent(CallModel.CM, to.deviceHandle(d));
                ev.dndStatus = r.dndStatus;
                to.send(ev);
            }
        }
    }
}
