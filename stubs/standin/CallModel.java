// Stand-in for the telephony server (none can be had here): its call model, calls with a global call
// id and a leg per line, and the call events it sends to the sessions that opened those lines.
package standin;

import com.cisco.cti.protocol.CallAcceptRequest;
import com.cisco.cti.protocol.CallAnswerRequest;
import com.cisco.cti.protocol.CallCloseRequest;
import com.cisco.cti.protocol.CallClosedEvent;
import com.cisco.cti.protocol.CallCompleteConferenceRequest;
import com.cisco.cti.protocol.CallCompleteTransferRequest;
import com.cisco.cti.protocol.CallConferenceDropPartyRequest;
import com.cisco.cti.protocol.CallConferenceStateChangedEvent;
import com.cisco.cti.protocol.CallDialRequest;
import com.cisco.cti.protocol.CallDirectTransferRequest;
import com.cisco.cti.protocol.CallDisconnectRequest;
import com.cisco.cti.protocol.CallEvent;
import com.cisco.cti.protocol.CallGetInfoRequest;
import com.cisco.cti.protocol.CallGetInfoResponse;
import com.cisco.cti.protocol.CallHoldRequest;
import com.cisco.cti.protocol.CallJoinRequest;
import com.cisco.cti.protocol.CallParkRequest;
import com.cisco.cti.protocol.CallParkResponse;
import com.cisco.cti.protocol.CallPartyInfoChangedEvent;
import com.cisco.cti.protocol.CallPlayDTMFCompleteEvent;
import com.cisco.cti.protocol.CallPlayDtmfRequest;
import com.cisco.cti.protocol.CallRedirectRequest;
import com.cisco.cti.protocol.CallRequest;
import com.cisco.cti.protocol.CallRetrieveRequest;
import com.cisco.cti.protocol.CallSetupConferenceRequest;
import com.cisco.cti.protocol.CallSetupTransferRequest;
import com.cisco.cti.protocol.CallStateChangedEvent;
import com.cisco.cti.protocol.CtiCallHandle;
import com.cisco.cti.protocol.CtiGlobalCallHandle;
import com.cisco.cti.protocol.CtiSipUrl;
import com.cisco.cti.protocol.DtmfEvent;
import com.cisco.cti.protocol.GlobalCallHandleChangedEvent;
import com.cisco.cti.protocol.LineCallInitiateRequest;
import com.cisco.cti.protocol.LineCallUnParkRequest;
import com.cisco.cti.protocol.LineConferenceEndedEvent;
import com.cisco.cti.protocol.LineConferenceStartedEvent;
import com.cisco.cti.protocol.LineEvent;
import com.cisco.cti.protocol.LineParkStatusEvent;
import com.cisco.cti.protocol.LineTransferEndedEvent;
import com.cisco.cti.protocol.LineTransferStartedEvent;
import com.cisco.cti.protocol.NewCallEvent;
import com.cisco.cti.protocol.ParticipantInfo;
import com.cisco.cti.protocol.PartyDNInfo;
import com.cisco.cti.protocol.ProviderAllocateGlobalCallHandleRequest;
import com.cisco.cti.protocol.ProviderAllocateGlobalCallHandleResponse;
import com.cisco.cti.protocol.Request;
import com.cisco.cti.protocol.Response;
import com.cisco.cti.protocol.RingEvent;
import com.cisco.cti.protocol.UnicodeString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Calls and their legs. Each request is checked against the state of its leg, answered, and then
 * carried out by state changes whose events go to every session that has the leg's line open
 * (and has been told of the leg by its NewCallEvent).
 */
final class CallModel {

    /** the one call manager of the stand-in */
    static final int CM = 1;

    // call states, as CTITrace names them
    static final int IDLE = 1;
    static final int OFFERING = 2;
    static final int ACCEPTED = 3;
    static final int DIALTONE = 4;
    static final int DIALING = 5;
    static final int RINGBACK = 6;
    static final int CONNECTED = 8;
    static final int PROCEEDING = 9;
    static final int ONHOLD = 10;
    static final int DISCONNECTED = 14;
    /** an intercom call answered by itself: the target hears the caller */
    static final int WHISPER = 18;

    // call types (CTICALLTYPE) a NewCallEvent shows
    static final int INTERCOM_ORIGINATOR = 1;
    static final int INTERCOM_TARGET = 2;
    static final int MONITORCALL = 4;

    // causes (CALLSTATECAUSE), reasons (CALLREASON) and origins
    static final int NOERROR = 0;
    static final int UNALLOCATEDNUMBER = 1;
    static final int NORMALCALLCLEARING = 16;
    static final int DIRECTCALL = 1;
    static final int TRANSFERREDCALL = 2;
    static final int FORWARDALL = 5;
    static final int REDIRECT = 6;
    static final int CONFERENCE = 9;
    static final int PARK = 10;
    static final int UNPARK = 16;
    static final int INBOUNDINTERNAL = 1;
    static final int OUTBOUND = 4;
    static final int OUTBOUNDCONFERENCE = 6;
    static final int OUTBOUNDTRANSFER = 7;
    // far end point types (DESTINATIONTYPE): a configured line, or a server's media
    static final int IN_CLUSTER = 1;
    static final int SERVER_CALL = 3;
    static final int PARTY_ADDED = 1;
    static final int PARTY_DROPPED = 2;
    // park states (CTITrace.parkState)
    static final int PARKED = 2;
    static final int RETRIEVED = 4;
    static final int ABANDONED = 5;
    /** the name a parked party sees for the park number it waits at */
    static final String PARK_NUMBER = "Park Number";

    // result codes, named as in com.cisco.cti.client.CTIFAILURE
    static final int ILLEGAL_HANDLE = 0x8ccc0004;
    static final int UNDEFINED_LINE = 0x8ccc0005;
    static final int CALL_ALREADY_EXISTS = 0x8ccc0007;
    static final int ILLEGAL_CALLSTATE = 0x8ccc0009;
    static final int REDIRECT_CALL_UNKNOWN_DESTINATION = 0x8ccc0034;
    static final int CTIERR_CALL_UNPARK_FAILED = 0x8ccc0081;
    static final int CTIERR_INVALID_PARK_DN = 0x8ccc0082;
    static final int CTIERR_CALL_PARK_NO_DN = 0x8ccc0085;

    /** A party as the events show it: a configured line, or the digits dialed. */
    static final class Party {
        final String dn;
        final String name;
        final String partition;
        final String deviceName;
        final boolean internal;

        Party(String dn, String name, String partition, String deviceName, boolean internal) {
            this.dn = dn;
            this.name = name;
            this.partition = partition;
            this.deviceName = deviceName;
            this.internal = internal;
        }

        static Party of(Config.Line l) {
            return new Party(l.dn, l.label, l.partition, l.device == null ? "" : l.device.name, true);
        }
    }

    static final Party NOBODY = new Party("", "", "", "", false);

    static final class Call {
        final int callManagerID;
        final int id;
        final List<Leg> legs = new ArrayList<Leg>();
        byte[] userData;
        /** the leg that made the conference, null while the call has two parties */
        Leg controller;

        Call(int callManagerID, int id) {
            this.callManagerID = callManagerID;
            this.id = id;
        }
    }

    /** A line's part in a call. An incoming leg was called by its far party, an outgoing one called it. */
    static final class Leg {
        final int id;
        final Config.Line line;
        final Party self;
        final boolean incoming;
        /** how the leg came to be, as its NewCallEvent tells: a consult leg names its feature */
        int origin;
        Call call;
        int state;
        int reason = DIRECTCALL;
        Party far = NOBODY;
        /** the call type (CTICALLTYPE) its NewCallEvent shows */
        int type;
        Party original;
        Party lastRedirecting = NOBODY;
        Party forwardedTo = NOBODY;
        String digits = "";
        Leg parent;
        /** of a leg at a park number: the line that parked the call there */
        Config.Line parkedBy;
        /** the sessions sent this leg's NewCallEvent: only they get its call events */
        final Set<Session> told = new HashSet<Session>();
        /** the leg this one exchanges media with while both are connected (see MediaTerminals) */
        Leg media;
        /** the RTP address and port the application gave for this call (DeviceSetRTPForCallRequest) */
        int[] rtp;

        Leg(int id, Config.Line line, boolean incoming) {
            this.id = id;
            this.line = line;
            this.self = Party.of(line);
            this.incoming = incoming;
            this.origin = incoming ? INBOUNDINTERNAL : OUTBOUND;
        }

        Party calling() {
            return incoming ? far : self;
        }

        Party called() {
            return incoming ? self : far;
        }
    }

    private final CtiServer server;
    private final Map<Integer, Call> calls = new HashMap<Integer, Call>();
    private final Map<Integer, Leg> legs = new HashMap<Integer, Leg>();
    private int nextCallID = 1;
    private int nextLegID = 1;
    private int nextTransactionID = 1;
    private int nextConferenceChangeID = 1;

    CallModel(CtiServer server) {
        this.server = server;
    }

    /** Serves the call requests; false for a request it does not serve. */
    boolean handle(Session s, Request r) {
        if (r instanceof ProviderAllocateGlobalCallHandleRequest) {
            ProviderAllocateGlobalCallHandleResponse rsp = new ProviderAllocateGlobalCallHandleResponse(r.sequenceNumber);
            rsp.callManagerID = CM;
            while (calls.containsKey(nextCallID))
                nextCallID++;
            rsp.callID = nextCallID++;
            s.send(rsp);
            return true;
        }
        if (r instanceof LineCallInitiateRequest) {
            initiate(s, (LineCallInitiateRequest) r);
            return true;
        }
        if (r instanceof LineCallUnParkRequest) {
            unpark(s, (LineCallUnParkRequest) r);
            return true;
        }
        if (!(r instanceof CallRequest))
            return false;
        CallRequest cr = (CallRequest) r;
        Leg leg = legs.get(cr.callLegID);
        if (leg == null || cr.callCallManagerID != CM || leg.line != s.line(cr.lineID)) {
            s.fail(r, ILLEGAL_HANDLE, "no call " + cr.callLegID + " on line " + cr.lineID);
            return true;
        }
        if (r instanceof CallAnswerRequest)
            answer(s, r, leg);
        else if (r instanceof CallAcceptRequest)
            accept(s, r, leg);
        else if (r instanceof CallDisconnectRequest) {
            s.send(Session.ack(r));
            release(leg, NORMALCALLCLEARING);
        } else if (r instanceof CallHoldRequest)
            change(s, r, leg, CONNECTED, ONHOLD);
        else if (r instanceof CallRetrieveRequest)
            change(s, r, leg, ONHOLD, CONNECTED);
        else if (r instanceof CallDialRequest)
            dial(s, (CallDialRequest) r, leg);
        else if (r instanceof CallPlayDtmfRequest)
            playDtmf(s, (CallPlayDtmfRequest) r, leg);
        else if (r instanceof CallRedirectRequest)
            redirect(s, (CallRedirectRequest) r, leg);
        else if (r instanceof CallSetupTransferRequest) {
            CallSetupTransferRequest t = (CallSetupTransferRequest) r;
            consult(s, r, leg, t.globalCallManagerID, t.callID, t.destination, t.partition, t.userData);
        } else if (r instanceof CallSetupConferenceRequest) {
            CallSetupConferenceRequest c = (CallSetupConferenceRequest) r;
            consult(s, r, leg, c.globalCallManagerID, c.callID, c.destination, c.partition, c.userData);
        } else if (r instanceof CallDirectTransferRequest)
            transfer(s, r, leg, ((CallDirectTransferRequest) r).otherCall.callLegID);
        else if (r instanceof CallCompleteTransferRequest)
            transfer(s, r, leg, ((CallCompleteTransferRequest) r).otherCallLegID);
        else if (r instanceof CallJoinRequest) {
            CallJoinRequest j = (CallJoinRequest) r;
            int[] others = new int[j.otherCalls.length];
            for (int i = 0; i < others.length; i++)
                others[i] = j.otherCalls[i].callLegID;
            conference(s, r, leg, others);
        } else if (r instanceof CallCompleteConferenceRequest)
            conference(s, r, leg, new int[] { ((CallCompleteConferenceRequest) r).otherCallLegID });
        else if (r instanceof CallConferenceDropPartyRequest)
            dropParty(s, (CallConferenceDropPartyRequest) r, leg);
        else if (r instanceof CallGetInfoRequest)
            info(s, r, leg);
        else if (r instanceof CallParkRequest)
            park(s, r, leg);
        else if (r instanceof CallCloseRequest) {
            // the client no longer follows the leg
            leg.told.remove(s);
            s.send(Session.ack(r));
        } else
            return false;
        return true;
    }

    // ---- requests

    private void initiate(Session s, LineCallInitiateRequest r) {
        Config.Line line = s.line(r.lineID);
        if (line == null) {
            s.fail(r, UNDEFINED_LINE, "line " + r.lineID + " is not open");
            return;
        }
        if (calls.containsKey(r.callID)) {
            s.fail(r, CALL_ALREADY_EXISTS, "call " + r.callID + " exists");
            return;
        }
        s.send(Session.ack(r));
        Call call = new Call(r.globalCallManagerID, r.callID);
        call.userData = r.userData;
        calls.put(call.id, call);
        Leg leg = newLeg(call, line, false, DIALTONE);
        announce(leg);
        dial(leg, r.calledParty, null);
    }

    private void answer(Session s, Request r, Leg leg) {
        if (leg.state != OFFERING && leg.state != ACCEPTED) {
            s.fail(r, ILLEGAL_CALLSTATE, "call " + leg.id + " is not ringing");
            return;
        }
        s.send(Session.ack(r));
        state(leg, CONNECTED, NOERROR);
        for (Leg other : others(leg))
            if (other.state == RINGBACK || other.state == PROCEEDING)
                state(other, CONNECTED, NOERROR);
    }

    private void accept(Session s, Request r, Leg leg) {
        if (leg.state != OFFERING) {
            s.fail(r, ILLEGAL_CALLSTATE, "call " + leg.id + " is not offered");
            return;
        }
        s.send(Session.ack(r));
        alert(leg);
    }

    /** Hold and retrieve: from one state to the other. */
    private void change(Session s, Request r, Leg leg, int from, int to) {
        if (leg.state != from) {
            s.fail(r, ILLEGAL_CALLSTATE, "call " + leg.id + " is in state " + leg.state);
            return;
        }
        s.send(Session.ack(r));
        state(leg, to, NOERROR);
    }

    private void dial(Session s, CallDialRequest r, Leg leg) {
        if (leg.state != DIALTONE && leg.state != DIALING) {
            s.fail(r, ILLEGAL_CALLSTATE, "call " + leg.id + " is not dialing");
            return;
        }
        s.send(Session.ack(r));
        dial(leg, r.number, null);
    }

    private void playDtmf(Session s, CallPlayDtmfRequest r, Leg leg) {
        if (leg.state != CONNECTED) {
            s.fail(r, ILLEGAL_CALLSTATE, "call " + leg.id + " is not connected");
            return;
        }
        s.send(Session.ack(r));
        for (Leg other : others(leg))
            if (other.state == CONNECTED)
                for (int i = 0; r.digits != null && i < r.digits.length; i++) {
                    DtmfEvent ev = new DtmfEvent();
                    ev.digit = r.digits[i];
                    toLeg(other, ev);
                }
        CallPlayDTMFCompleteEvent done = new CallPlayDTMFCompleteEvent();
        done.sequenceNumber = r.sequenceNumber;
        done.result = 0;
        toLeg(leg, done);
    }

    /** The leg's line drops out of the call, which is offered to the line the address names. */
    private void redirect(Session s, CallRedirectRequest r, Leg leg) {
        Config.Line target = server.config.line(r.redirectAddress, null);
        if (target == null) {
            s.fail(r, REDIRECT_CALL_UNKNOWN_DESTINATION, "no line " + r.redirectAddress);
            return;
        }
        if (leg.state != OFFERING && leg.state != ACCEPTED && leg.state != CONNECTED) {
            s.fail(r, ILLEGAL_CALLSTATE, "call " + leg.id + " is in state " + leg.state);
            return;
        }
        s.send(Session.ack(r));
        List<Leg> staying = others(leg);
        Leg moved = newLeg(leg.call, target, true, OFFERING);
        moved.far = leg.far;
        moved.reason = REDIRECT;
        moved.original = leg.original != null ? leg.original : leg.self;
        moved.lastRedirecting = leg.self;
        offer(moved);
        for (Leg other : staying) {
            other.far = moved.self;
            other.reason = REDIRECT;
            other.original = moved.original;
            other.lastRedirecting = leg.self;
            if (other.state == CONNECTED)
                state(other, PROCEEDING, NOERROR);
            else
                partyChanged(other);
        }
        if (answersItself(target))
            alert(moved);
        leg.reason = REDIRECT;
        leg.forwardedTo = moved.self;
        state(leg, IDLE, NOERROR);
    }

    /** Puts the leg on hold and makes a consult call from its line, its parent the held leg. */
    private void consult(Session s, Request r, Leg leg, int callManagerID, int callID, String destination,
            String partition, byte[] userData) {
        if (leg.state != CONNECTED) {
            s.fail(r, ILLEGAL_CALLSTATE, "call " + leg.id + " is not connected");
            return;
        }
        if (calls.containsKey(callID)) {
            s.fail(r, CALL_ALREADY_EXISTS, "call " + callID + " exists");
            return;
        }
        Response rsp = Session.ack(r);
        set(rsp, "consultLine", leg.line.dn);
        set(rsp, "consultLinePartition", leg.line.partition);
        s.send(rsp);
        state(leg, ONHOLD, NOERROR);
        Call call = new Call(callManagerID, callID);
        call.userData = userData;
        calls.put(call.id, call);
        Leg consult = newLeg(call, leg.line, false, DIALTONE);
        consult.parent = leg;
        consult.origin = r instanceof CallSetupTransferRequest ? OUTBOUNDTRANSFER : OUTBOUNDCONFERENCE;
        announce(consult);
        dial(consult, destination, partition);
    }

    /**
     * The parties of the other leg's call join the leg's call, which survives; both legs of the
     * transferring line are released.
     */
    private void transfer(Session s, Request r, Leg leg, int otherLegID) {
        Leg other = legs.get(otherLegID);
        if (other == null) {
            s.fail(r, ILLEGAL_HANDLE, "no call " + otherLegID);
            return;
        }
        if (other.call == leg.call || !active(leg) || !active(other)) {
            s.fail(r, ILLEGAL_CALLSTATE, "calls " + leg.id + " and " + other.id + " cannot be transferred");
            return;
        }
        s.send(Session.ack(r));
        Call survivor = leg.call;
        Call consult = other.call;
        List<Leg> staying = others(leg);
        List<Leg> moving = others(other);
        int transaction = nextTransactionID++;
        Set<Config.Line> lines = lines(leg, other, staying, moving);

        LineTransferStartedEvent started = new LineTransferStartedEvent();
        started.transactionID = transaction;
        started.controllerNumber = leg.self.dn;
        started.controllerName = leg.self.name;
        started.survivingGCMID = survivor.callManagerID;
        started.survivingGCCID = survivor.id;
        started.otherGCMID = consult.callManagerID;
        started.otherGCCID = consult.id;
        started.unicodeControllerName = new UnicodeString(leg.self.name);
        started.unicodeControllerNamelocale = Session.LOCALE_ENGLISH;
        started.controllerPartyDNInfo = dnInfo(leg.self);
        started.controllerDeviceName = leg.self.deviceName;
        for (Config.Line l : lines)
            toLine(l, started);

        for (Leg m : moving) {
            move(m, survivor, TRANSFERREDCALL);
            if (!staying.isEmpty())
                m.far = staying.get(0).self;
            callIdChanged(m, TRANSFERREDCALL);
        }
        for (Leg st : staying) {
            st.reason = TRANSFERREDCALL;
            if (!moving.isEmpty())
                st.far = moving.get(0).self;
            partyChanged(st);
        }
        for (Config.Line l : lines) {
            LineTransferEndedEvent ended = new LineTransferEndedEvent();
            ended.transactionID = transaction;
            // A transfer that passes the checks above always reports success.
            ended.success = true;
            ended.idleCalls = handles(l, leg, other);
            toLine(l, ended);
        }
        leg.reason = TRANSFERREDCALL;
        other.reason = TRANSFERREDCALL;
        state(leg, IDLE, NOERROR);
        state(other, IDLE, NOERROR);
    }

    /**
     * The parties of the other legs' calls join the leg's call, which becomes a conference the leg
     * controls; the other legs of the controlling line are released.
     */
    private void conference(Session s, Request r, Leg leg, int[] otherLegIDs) {
        List<Leg> consults = new ArrayList<Leg>();
        if (otherLegIDs.length == 0) {
            s.fail(r, ILLEGAL_HANDLE, "no calls to join");
            return;
        }
        for (int i = 0; i < otherLegIDs.length; i++) {
            Leg other = legs.get(otherLegIDs[i]);
            if (other == null) {
                s.fail(r, ILLEGAL_HANDLE, "no call " + otherLegIDs[i]);
                return;
            }
            if (other.call == leg.call || !active(leg) || !active(other)) {
                s.fail(r, ILLEGAL_CALLSTATE, "calls " + leg.id + " and " + other.id + " cannot be joined");
                return;
            }
            consults.add(other);
        }
        s.send(Session.ack(r));
        Call survivor = leg.call;
        List<Leg> moving = new ArrayList<Leg>();
        CtiGlobalCallHandle[] otherCalls = new CtiGlobalCallHandle[consults.size()];
        for (int i = 0; i < otherCalls.length; i++) {
            Leg other = consults.get(i);
            moving.addAll(others(other));
            otherCalls[i] = new CtiGlobalCallHandle();
            otherCalls[i].callManagerID = other.call.callManagerID;
            otherCalls[i].callID = other.call.id;
        }
        int transaction = nextTransactionID++;
        Set<Config.Line> lines = lines(leg, null, others(leg), moving);
        for (Leg other : consults)
            lines.add(other.line);

        LineConferenceStartedEvent started = new LineConferenceStartedEvent();
        started.transactionID = transaction;
        started.controllerNumber = leg.self.dn;
        started.controllerName = leg.self.name;
        started.survivingGCMID = survivor.callManagerID;
        started.survivingGCCID = survivor.id;
        started.otherGCIDs = otherCalls;
        started.unicodeControllerName = new UnicodeString(leg.self.name);
        started.unicodeControllerNamelocale = Session.LOCALE_ENGLISH;
        started.controllerPartyDNInfo = dnInfo(leg.self);
        started.requestorNumber = leg.self.dn;
        started.requestorName = leg.self.name;
        // The call types of the surviving and joined calls are always sent as 0.
        started.primaryCallType = 0;
        started.secondaryCallTypes = new int[otherCalls.length];
        started.unicodeRequestorName = new UnicodeString(leg.self.name);
        started.unicodeRequestorNameLocale = Session.LOCALE_ENGLISH;
        started.requestorPartyDNInfo = dnInfo(leg.self);
        started.controllerDeviceName = leg.self.deviceName;
        started.requestorDeviceName = leg.self.deviceName;
        for (Config.Line l : lines)
            toLine(l, started);

        survivor.controller = leg;
        for (Leg m : moving) {
            move(m, survivor, CONFERENCE);
            callIdChanged(m, CONFERENCE);
        }
        if (leg.state == ONHOLD)
            state(leg, CONNECTED, NOERROR);
        for (Leg to : new ArrayList<Leg>(survivor.legs))
            for (Leg party : new ArrayList<Leg>(survivor.legs))
                if (party != to && (moving.contains(to) || moving.contains(party)))
                    conferenceChanged(to, PARTY_ADDED, party);
        for (Config.Line l : lines) {
            LineConferenceEndedEvent ended = new LineConferenceEndedEvent();
            ended.transactionID = transaction;
            ended.success = true;
            ended.idleCalls = handles(l, consults.toArray(new Leg[consults.size()]));
            ended.controllerNumber = leg.self.dn;
            ended.controllerName = leg.self.name;
            ended.unicodeControllerName = new UnicodeString(leg.self.name);
            ended.unicodeControllerNamelocale = Session.LOCALE_ENGLISH;
            ended.controllerPartyDNInfo = dnInfo(leg.self);
            ended.controllerDeviceName = leg.self.deviceName;
            ended.requestorNumber = leg.self.dn;
            ended.requestorName = leg.self.name;
            ended.unicodeRequestorName = new UnicodeString(leg.self.name);
            ended.unicodeRequestorNamelocale = Session.LOCALE_ENGLISH;
            ended.requestorPartyDNInfo = dnInfo(leg.self);
            ended.requestorDeviceName = leg.self.deviceName;
            toLine(l, ended);
        }
        for (Leg other : consults) {
            other.reason = CONFERENCE;
            state(other, IDLE, NOERROR);
        }
    }

    private void dropParty(Session s, CallConferenceDropPartyRequest r, Leg leg) {
        Leg party = legs.get(r.otherCallLegID);
        if (party == null || party.call != leg.call) {
            s.fail(r, ILLEGAL_HANDLE, "no party " + r.otherCallLegID + " in call " + leg.call.id);
            return;
        }
        s.send(Session.ack(r));
        release(party, NORMALCALLCLEARING);
    }

    /**
     * The leg's line leaves the call; its other party waits at the first free park number, which
     * the answer gives, and the line is told of it with a park status event.
     */
    private void park(Session s, Request r, Leg leg) {
        // Only a connected call with exactly two legs can be parked. It waits at the first park
        // number, in configured order, that has no leg.
        if (leg.state != CONNECTED || leg.call.legs.size() != 2) {
            s.fail(r, ILLEGAL_CALLSTATE, "call " + leg.id + " cannot be parked");
            return;
        }
        Config.Line at = null;
        for (Config.Line l : server.config.parkDNs)
            if (at == null && legs(l).isEmpty())
                at = l;
        if (at == null) {
            s.fail(r, CTIERR_CALL_PARK_NO_DN, "no park number is free");
            return;
        }
        CallParkResponse rsp = new CallParkResponse(r.sequenceNumber);
        rsp.ParkedAt = at.dn;
        s.send(rsp);
        Leg parked = others(leg).get(0);
        Leg waiting = newLeg(leg.call, at, true, OFFERING);
        waiting.far = parked.self;
        waiting.reason = PARK;
        waiting.lastRedirecting = leg.self;
        waiting.parkedBy = leg.line;
        announce(waiting);
        state(waiting, CONNECTED, NOERROR);
        parked.far = new Party(at.dn, PARK_NUMBER, at.partition, "", true);
        parked.reason = PARK;
        partyChanged(parked);
        parkStatus(waiting, PARKED);
        leg.reason = PARK;
        state(leg, IDLE, NOERROR);
    }

    /**
     * The call parked at the number is connected to the line, in the call the client allocated;
     * the park number's leg ends.
     */
    private void unpark(Session s, LineCallUnParkRequest r) {
        Config.Line line = s.line(r.lineID);
        Config.Line at = server.config.parkDN(r.parkDN, null);
        List<Leg> waiting = at == null ? new ArrayList<Leg>() : legs(at);
        if (line == null)
            s.fail(r, UNDEFINED_LINE, "line " + r.lineID + " is not open");
        else if (at == null)
            s.fail(r, CTIERR_INVALID_PARK_DN, r.parkDN + " is not a park number");
        else if (waiting.isEmpty())
            s.fail(r, CTIERR_CALL_UNPARK_FAILED, "no call is parked at " + r.parkDN);
        else if (calls.containsKey(r.callID))
            s.fail(r, CALL_ALREADY_EXISTS, "call " + r.callID + " exists");
        else {
            s.send(Session.ack(r));
            Leg park = waiting.get(0);
            Leg parked = others(park).get(0);
            Call call = new Call(r.globalCallManagerID, r.callID);
            calls.put(call.id, call);
            Leg retriever = newLeg(call, line, false, DIALTONE);
            retriever.far = parked.self;
            retriever.reason = UNPARK;
            announce(retriever);
            state(retriever, CONNECTED, NOERROR);
            move(parked, call, UNPARK);
            parked.far = retriever.self;
            callIdChanged(parked, UNPARK);
            parkStatus(park, RETRIEVED);
            park.reason = UNPARK;
            state(park, IDLE, NOERROR);
        }
    }

    private void info(Session s, Request r, Leg leg) {
        CallGetInfoResponse rsp = new CallGetInfoResponse(r.sequenceNumber);
        rsp.deviceName = leg.self.deviceName;
        rsp.reason = leg.reason;
        rsp.origin = leg.origin;
        rsp.userData = leg.call.userData;
        parties(rsp, leg);
        s.send(rsp);
    }

    // ---- what happens in the call

    Leg newLeg(Call call, Config.Line line, boolean incoming, int state) {
        Leg leg = new Leg(nextLegID++, line, incoming);
        leg.call = call;
        leg.state = state;
        if (line.intercom)
            leg.type = incoming ? INTERCOM_TARGET : INTERCOM_ORIGINATOR;
        call.legs.add(leg);
        legs.put(leg.id, leg);
        return leg;
    }

    /**
     * Adds digits to what the leg has dialed. Digits that name a line offer the call there, or
     * at the line it forwards all calls to; digits that start some line's number wait for more;
     * others end the call as an unallocated number.
     */
    private void dial(Leg leg, String digits, String partition) {
        leg.digits += digits == null ? "" : digits;
        if (leg.digits.length() == 0)
            return;
        leg.far = new Party(leg.digits, "", "", "", false);
        if (leg.state != DIALING)
            state(leg, DIALING, NOERROR);
        Config.Line target = server.config.line(leg.digits, partition);
        if (target != null) {
            Config.Line to = server.features.forwardedTo(target);
            if (to != null) {
                // the dialed line forwards all calls: the call goes to the destination instead
                leg.reason = FORWARDALL;
                leg.original = Party.of(target);
                leg.lastRedirecting = Party.of(target);
            } else
                to = target;
            leg.far = Party.of(to);
            state(leg, PROCEEDING, NOERROR);
            Leg called = newLeg(leg.call, to, true, OFFERING);
            called.far = leg.self;
            if (to != target) {
                called.reason = FORWARDALL;
                called.original = leg.original;
                called.lastRedirecting = leg.lastRedirecting;
            }
            offer(called);
            if (answersItself(to))
                alert(called);
        } else if (!server.config.isPrefix(leg.digits)) {
            state(leg, DISCONNECTED, UNALLOCATEDNUMBER);
            // Digits that are neither a line's number nor the start of one disconnect the leg.
            // Then they release it and its call, with an unallocated number cause.
            release(leg, UNALLOCATEDNUMBER);
        }
    }

    /**
     * Tells the sessions of the new leg offered to its line; a route point's line is told once
     * more by a state change to offering, on which the library opens its route session.
     */
    private void offer(Leg leg) {
        announce(leg);
        if (leg.line.device != null && leg.line.device.type == Config.ROUTE_POINT)
            state(leg, OFFERING, NOERROR);
    }

    /**
     * A phone rings by itself; a CTI port or route point only when an application accepts the
     * call, or has opened the line with auto accept.
     */
    private boolean answersItself(Config.Line line) {
        if (line.device == null || !line.device.allowsRegistration())
            return true;
        for (Session s : server.sessions()) {
            Session.OpenLine open = s.openLine(line);
            if (open != null && open.autoAccept != 0)
                return true;
        }
        return false;
    }

    /**
     * The offered leg rings; the legs waiting for it hear ringback. An intercom line answers by
     * itself instead: it whispers, hearing the caller, who is connected.
     */
    private void alert(Leg leg) {
        if (leg.line.intercom) {
            state(leg, WHISPER, NOERROR);
            for (Leg other : others(leg))
                if (other.state == PROCEEDING)
                    state(other, CONNECTED, NOERROR);
            return;
        }
        state(leg, ACCEPTED, NOERROR);
        toLeg(leg, new RingEvent());
        for (Leg other : others(leg))
            if (other.state == PROCEEDING)
                state(other, RINGBACK, NOERROR);
    }

    /**
     * The leg goes idle. A call left with one leg ends; a conference left with more tells its
     * parties that one dropped.
     */
    void release(Leg leg, int cause) {
        Call call = leg.call;
        leg.reason = DIRECTCALL; // a party that leaves, or is left alone, is no conference move
        state(leg, IDLE, cause);
        if (call.legs.size() == 1 && call.legs.get(0).parkedBy != null)
            parkStatus(call.legs.get(0), ABANDONED);
        if (call.legs.size() == 1)
            release(call.legs.get(0), cause);
        else if (call.controller != null && call.legs.size() > 1) {
            for (Leg to : new ArrayList<Leg>(call.legs))
                conferenceChanged(to, PARTY_DROPPED, leg);
            if (call.legs.size() < 3)
                call.controller = null;
        }
    }

    void move(Leg leg, Call to, int reason) {
        leg.call.legs.remove(leg);
        leg.call = to;
        to.legs.add(leg);
        leg.reason = reason;
    }

    private static boolean active(Leg leg) {
        return leg.state == CONNECTED || leg.state == ONHOLD || leg.state == RINGBACK;
    }

    private static List<Leg> others(Leg leg) {
        List<Leg> others = new ArrayList<Leg>(leg.call.legs);
        others.remove(leg);
        return others;
    }

    private static Set<Config.Line> lines(Leg leg, Leg other, List<Leg> staying, List<Leg> moving) {
        Set<Config.Line> lines = new LinkedHashSet<Config.Line>();
        lines.add(leg.line);
        if (other != null)
            lines.add(other.line);
        for (Leg l : staying)
            lines.add(l.line);
        for (Leg l : moving)
            lines.add(l.line);
        return lines;
    }

    /** The handles of those legs that are on the line. */
    private static CtiCallHandle[] handles(Config.Line line, Leg... of) {
        List<CtiCallHandle> handles = new ArrayList<CtiCallHandle>();
        for (Leg leg : of)
            if (leg.line == line) {
                CtiCallHandle h = new CtiCallHandle();
                h.callManagerID = CM;
                h.callLegID = leg.id;
                handles.add(h);
            }
        return handles.toArray(new CtiCallHandle[handles.size()]);
    }

    Leg leg(int id) {
        return legs.get(id);
    }

    /** A new call with the id the client allocated, or null when a call has it. */
    Call newCall(int callManagerID, int id) {
        if (calls.containsKey(id))
            return null;
        Call call = new Call(callManagerID, id);
        calls.put(id, call);
        return call;
    }

    /** A new call with an id of the server's own, as a phone makes it. */
    Call newCall() {
        while (calls.containsKey(nextCallID))
            nextCallID++;
        return newCall(CM, nextCallID++);
    }

    /** The legs on the device's lines. */
    List<Leg> legs(Config.Device d) {
        List<Leg> on = new ArrayList<Leg>();
        for (Leg leg : legs.values())
            if (leg.line.device == d)
                on.add(leg);
        return on;
    }

    /** How many calls the line has parked that wait at a park number. */
    int parkedBy(Config.Line line) {
        int n = 0;
        for (Leg leg : legs.values())
            if (leg.parkedBy == line)
                n++;
        return n;
    }

    void lineClosed(Session s, Config.Line line) {
        for (Leg leg : legs.values())
            if (leg.line == line)
                leg.told.remove(s);
    }

    void sessionEnded(Session s) {
        for (Leg leg : legs.values())
            leg.told.remove(s);
    }

    /** The legs on the line. */
    List<Leg> legs(Config.Line line) {
        List<Leg> on = new ArrayList<Leg>();
        for (Leg leg : legs.values())
            if (leg.line == line)
                on.add(leg);
        return on;
    }

    // ---- events

    /** Sends the leg's NewCallEvent to the sessions that have its line open. */
    void announce(Leg leg) {
        NewCallEvent ev = new NewCallEvent();
        ev.lineHandleSpecified = true;
        ev.deviceName = leg.self.deviceName;
        ev.callCallManagerID = CM;
        ev.callLegID = leg.id;
        ev.globalCallManagerID = leg.call.callManagerID;
        ev.callID = leg.call.id;
        ev.state = leg.state;
        ev.origin = leg.origin;
        ev.userData = leg.call.userData;
        ev.farEndpointCallManagerID = CM;
        ev.farEndpointType = farType(leg);
        ev.reason = leg.reason;
        if (leg.parent != null) {
            ev.parentCallManagerID = CM;
            ev.parentCallID = leg.parent.id;
        }
        // Every leg is announced presentable and with the same feature priority, and its far end
        // is always on this call manager.
        ev.callPresentable = true;
        ev.featurePriority = 1;
        ev.ctiCallType = leg.type;
        parties(ev, leg);
        for (Session s : server.sessions()) {
            Integer handle = s.lineHandle(leg.line);
            if (handle != null) {
                ev.lineCallManagerID = CM;
                ev.lineID = handle;
                s.send(ev);
                leg.told.add(s);
            }
        }
    }

    /**
     * The leg goes to the state; an idle leg is closed and leaves its call, and a call without
     * legs ends.
     */
    void state(Leg leg, int state, int cause) {
        if (state != CONNECTED)
            MediaTerminals.stop(server, leg);
        leg.state = state;
        CallStateChangedEvent ev = new CallStateChangedEvent();
        ev.state = state;
        ev.cause = cause;
        ev.reason = leg.reason;
        ev.farEndpointSpecified = true;
        ev.farEndpointCallManagerID = CM;
        ev.farEndpointType = farType(leg);
        ev.fwdDestinationAddress = leg.forwardedTo.dn;
        ev.fwdDestinationPartyDNInfo = dnInfo(leg.forwardedTo);
        // Every state change reports the same overall security status.
        ev.overallCallSecurityStatus = 1;
        parties(ev, leg);
        toLeg(leg, ev);
        if (state == IDLE) {
            toLeg(leg, new CallClosedEvent(0, 0, 0, 0, cause));
            leg.call.legs.remove(leg);
            legs.remove(leg.id);
            if (leg.call.legs.isEmpty())
                calls.remove(leg.call.id);
            leg.told.clear();
        }
        if (state == CONNECTED)
            MediaTerminals.start(server, leg);
        server.callFeatures.changed(leg);
    }

    /** A monitoring call ends on the built-in bridge of the agent's phone, not on a line. */
    private static int farType(Leg leg) {
        return leg.type == MONITORCALL ? SERVER_CALL : leg.far.internal ? IN_CLUSTER : 0;
    }

    private void partyChanged(Leg leg) {
        CallPartyInfoChangedEvent ev = new CallPartyInfoChangedEvent();
        ev.callingPartyChanged = leg.incoming;
        ev.calledPartyChanged = !leg.incoming;
        ev.farEndPointType = farType(leg);
        ev.reason = leg.reason;
        parties(ev, leg);
        toLeg(leg, ev);
    }

    void callIdChanged(Leg leg, int reason) {
        GlobalCallHandleChangedEvent ev = new GlobalCallHandleChangedEvent();
        ev.newGlobalCallManagerID = leg.call.callManagerID;
        ev.newGlobalCallID = leg.call.id;
        parties(ev, leg);
        ev.reason = reason;
        toLeg(leg, ev);
    }

    void conferenceChanged(Leg to, int modify, Leg party) {
        Leg controller = to.call.controller;
        CallConferenceStateChangedEvent ev = new CallConferenceStateChangedEvent();
        ev.conferenceStateChangedID = nextConferenceChangeID++;
        ev.globalCallManagerID = to.call.callManagerID;
        ev.globalCallID = to.call.id;
        ev.modifyStatus = modify;
        ev.changedParticipantInfo = participant(party);
        ev.otherParticipantsInfo = new ParticipantInfo[to.call.legs.size()];
        for (int i = 0; i < ev.otherParticipantsInfo.length; i++)
            ev.otherParticipantsInfo[i] = participant(to.call.legs.get(i));
        ev.controllerParticipantInfo = participant(controller);
        ev.reason = CONFERENCE;
        // A conference change never lists idle calls.
        ev.idleCalls = new CtiCallHandle[0];
        ev.requestorParticipantInfo = participant(controller);
        ev.requestorDeviceName = controller.self.deviceName;
        toLeg(to, ev);
    }

    /** Sends a call event on the leg to the sessions told of it that still have its line open. */
    void toLeg(Leg leg, CallEvent ev) {
        for (Session s : leg.told) {
            Session.OpenLine open = s.openLine(leg.line);
            if (open == null || ev instanceof RingEvent && !open.filter.ring || ev instanceof DtmfEvent && !open.filter.dtmf
                    || ev instanceof CallStateChangedEvent && !open.filter.callStateChanged
                    || ev instanceof CallPartyInfoChangedEvent && !open.filter.partyInfoChanged)
                continue;
            ev.lineCallManagerID = CM;
            ev.lineID = s.lineHandle(leg.line);
            ev.callCallManagerID = CM;
            ev.callLegID = leg.id;
            s.send(ev);
        }
    }

    /** Tells the line that parked the call at the leg's park number, where its filter lets it through. */
    private void parkStatus(Leg at, int parkState) {
        for (Session s : server.sessions()) {
            Session.OpenLine open = s.openLine(at.parkedBy);
            if (open != null && open.filter.bParkStatusEvent) {
                LineParkStatusEvent ev = new LineParkStatusEvent(CM, s.lineHandle(at.parkedBy));
                ev.globalCallManagerID = at.call.callManagerID;
                ev.callID = at.call.id;
                // The transaction id is the park leg's id as text. Parking, retrieval and
                // abandonment of one parked call therefore share it.
                ev.transactionID = String.valueOf(at.id);
                ev.parkState = parkState;
                ev.parkDN = at.line.dn;
                ev.parkDNPartition = at.line.partition;
                ev.parkedParty = at.far.dn;
                ev.parkedPartyPartition = at.far.partition;
                ev.isExisting = false;
                s.send(ev);
            }
        }
    }

    /** Sends a line event to the sessions that have the line open. */
    void toLine(Config.Line line, LineEvent ev) {
        for (Session s : server.sessions()) {
            Integer handle = s.lineHandle(line);
            if (handle != null) {
                ev.lineCallManagerID = CM;
                ev.lineID = handle;
                s.send(ev);
            }
        }
    }

    // ---- the party block the call events and responses share

    /**
     * Fills the calling, called, original called and last redirecting party fields that the
     * message's class has (the classes name them alike, with a few exceptions set by name).
     */
    private static void parties(Object msg, Leg leg) {
        Party original = leg.original != null ? leg.original : leg.called();
        party(msg, "calling", "Calling", leg.calling());
        party(msg, "called", "Called", leg.called());
        party(msg, "originalCalled", "OriginalCalled", original);
        party(msg, "lastRedirecting", "LastRedirecting", leg.lastRedirecting);
        set(msg, "originalParty", original.dn);
        set(msg, "originalPartyName", original.name);
        set(msg, "unicodelastRedirectingPartyName", new UnicodeString(leg.lastRedirecting.name));
        set(msg, "globalizedCallingParty", leg.calling().dn);
        set(msg, "callingPartyDeviceName", leg.calling().deviceName);
        set(msg, "farEndLineIdDN", leg.far.dn);
        set(msg, "farEndLineIdPartition", leg.far.partition);
    }

    private static void party(Object msg, String role, String Role, Party p) {
        set(msg, role + "Party", p.dn);
        set(msg, role + "PartyName", p.name);
        set(msg, "unModified" + Role + "Party", p.dn);
        set(msg, role + "PartyPi", Boolean.TRUE);
        set(msg, role + "PartyNamePi", Boolean.TRUE);
        set(msg, "unicode" + Role + "PartyName", new UnicodeString(p.name));
        set(msg, "unicode" + Role + "PartyLocale", Integer.valueOf(Session.LOCALE_ENGLISH));
        set(msg, role + "PartyDNInfo", dnInfo(p));
    }

    /** Sets the public field of that name, if the message's class has one. */
    static void set(Object msg, String name, Object value) {
        try {
            msg.getClass().getField(name).set(msg, value);
        } catch (NoSuchFieldException e) {
            // this message does not carry it
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    static PartyDNInfo dnInfo(Party p) {
        PartyDNInfo info = new PartyDNInfo();
        info.partition = p.partition;
        // No voice mailbox, number type or SIP address is known: each party gets empty ones.
        info.voiceMailbox = "";
        info.numberType = 0;
        info.sipUrl = sipUrl();
        info.unModifiedsipUrl = sipUrl();
        return info;
    }

    private static CtiSipUrl sipUrl() {
        CtiSipUrl url = new CtiSipUrl();
        url.user = "";
        url.host = "";
        return url;
    }

    private static ParticipantInfo participant(Leg leg) {
        ParticipantInfo p = new ParticipantInfo();
        p.participantNumber = leg.self.dn;
        p.unModifiedParticipantNumber = leg.self.dn;
        p.participantName = leg.self.name;
        p.numberPI = true;
        p.namePI = true;
        p.endpointType = IN_CLUSTER;
        p.state = leg.state;
        p.unModifiedPaticipantUnicodeDisplayName = new UnicodeString(leg.self.name);
        p.participantLocale = Session.LOCALE_ENGLISH;
        p.participantDNInfo = dnInfo(leg.self);
        p.callManagerID = CM;
        p.callLegID = leg.id;
        return p;
    }
}
