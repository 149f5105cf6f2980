// Stand-in for the telephony server (none can be had here): devices an application acquires beyond
// those its user controls (the terminals it creates and deletes), the device info it asks for them,
// and the RTP addresses it tells the devices an application registers, as their calls connect and end.
package standin;

import com.cisco.cti.protocol.DeviceCallOpenLogicalChannelEvent;
import com.cisco.cti.protocol.DeviceSetRTPForCallRequest;
import com.cisco.cti.protocol.GetSingleDeviceInfoRequest;
import com.cisco.cti.protocol.GetSingleDeviceInfoResponse;
import com.cisco.cti.protocol.MediaCapability;
import com.cisco.cti.protocol.ProviderDeviceAcquireRequest;
import com.cisco.cti.protocol.ProviderDeviceDeAcquireRequest;
import com.cisco.cti.protocol.Request;
import com.cisco.cti.protocol.StartReceptionEvent;
import com.cisco.cti.protocol.StartTransmissionEvent;
import com.cisco.cti.protocol.StopReceptionEvent;
import com.cisco.cti.protocol.StopTransmissionEvent;
import com.cisco.cti.util.Endian;
import com.cisco.jtapi.extensions.CiscoRTPPayload;

/**
 * Acquiring a device: the user controls it or it is acquirable (device.&lt;name&gt;.acquirable), and
 * the session may then open or register it like its own devices until it gives it back.
 * <p>
 * Media: two connected legs of a call exchange media (a call of more parties has no bridge here,
 * so none). No media is streamed: a device an application has registered is told where it
 * receives (StartReceptionEvent: its own address) and where it sends (StartTransmissionEvent: the
 * far end's address), with the codec, and told when that stops. A registered device's address is
 * the one it registered, or in the dynamic form (registered without one) the one the application
 * gives per call after a DeviceCallOpenLogicalChannelEvent asks for it; a device nobody registers
 * (a phone) has 127.0.0.1 and ten times its line's number as port (1001: 10010).
 */
final class MediaTerminals {

    // result codes, named as in com.cisco.cti.client.CTIFAILURE
    static final int CALLHANDLE_UNKNOWN_TO_LINECONTROL = 0x8ccc0044;
    static final int CTIERR_DEVICE_NOT_ACQUIRED = 0x8ccc00d5;

    /** activeIpAddressingMode of an IPv4 address */
    static final int IPV4 = 0;
    /** 127.0.0.1 packed as the client packs an address */
    static final int LOCALHOST = Endian.fromSwappedArray(new byte[] { 127, 0, 0, 1 }, 0);

    private MediaTerminals() {
    }

    /** Serves the acquire requests; false for a request it does not serve. */
    static boolean handle(Session s, Request r) {
        if (r instanceof ProviderDeviceAcquireRequest)
            acquire(s, r, ((ProviderDeviceAcquireRequest) r).deviceName);
        else if (r instanceof ProviderDeviceDeAcquireRequest)
            deAcquire(s, r, ((ProviderDeviceDeAcquireRequest) r).deviceName);
        else if (r instanceof GetSingleDeviceInfoRequest)
            deviceInfo(s, r, ((GetSingleDeviceInfoRequest) r).deviceName);
        else if (r instanceof DeviceSetRTPForCallRequest)
            setRTP(s, (DeviceSetRTPForCallRequest) r);
        else
            return false;
        return true;
    }

    private static void acquire(Session s, Request r, String name) {
        Config.Device d = device(s, r, name);
        if (d == null)
            return;
        if (!d.acquirable && !s.controls(d)) {
            s.fail(r, Session.CTIERR_ACCESS_TO_DEVICE_DENIED, name + " may not be acquired");
            return;
        }
        s.acquired.add(d);
        s.send(Session.ack(r));
    }

    private static void deAcquire(Session s, Request r, String name) {
        Config.Device d = device(s, r, name);
        if (d == null)
            return;
        if (!s.acquired.remove(d))
            s.fail(r, CTIERR_DEVICE_NOT_ACQUIRED, name + " is not acquired");
        else
            s.send(Session.ack(r));
    }

    private static void deviceInfo(Session s, Request r, String name) {
        Config.Device d = device(s, r, name);
        if (d == null)
            return;
        if (!s.controls(d))
            s.fail(r, Session.CTIERR_ACCESS_TO_DEVICE_DENIED, name + " is neither controlled nor acquired");
        else
            s.send(new GetSingleDeviceInfoResponse(r.sequenceNumber, Session.deviceInfo(d)));
    }

    /** The address a device registered in the dynamic form receives this call's media on. */
    private static void setRTP(Session s, DeviceSetRTPForCallRequest r) {
        Session.OpenDevice open = s.device(r.deviceID);
        if (open == null) {
            s.fail(r, Session.ILLEGAL_HANDLE, "no open device " + r.deviceID);
            return;
        }
        CallModel.Leg leg = null;
        for (CallModel.Leg l : s.model().legs(open.device))
            if (l.id == r.callLegID && r.callCallManagerID == CallModel.CM)
                leg = l;
        if (leg == null) {
            s.fail(r, CALLHANDLE_UNKNOWN_TO_LINECONTROL, "no call " + r.callLegID + " on " + open.device.name);
            return;
        }
        leg.rtp = new int[] { r.ipAddr, r.rtpPortNumber };
        s.send(Session.ack(r));
        if (leg.media != null) {
            tell(s.server, leg, false);
            tell(s.server, leg.media, false);
        }
    }

    /** The leg has connected: if one other leg of its call is connected, they exchange media. */
    static void start(CtiServer server, CallModel.Leg leg) {
        CallModel.Leg far = null;
        for (CallModel.Leg other : leg.call.legs)
            if (other != leg && other.state == CallModel.CONNECTED) {
                if (far != null)
                    return;
                far = other;
            }
        if (far == null || leg.media != null || far.media != null)
            return;
        leg.media = far;
        far.media = leg;
        tell(server, leg, true);
        tell(server, far, true);
    }

    /** The leg leaves the connected state: its media and its far end's stop. */
    static void stop(CtiServer server, CallModel.Leg leg) {
        CallModel.Leg far = leg.media;
        if (far == null)
            return;
        stopped(server, leg);
        stopped(server, far);
        leg.media = null;
        far.media = null;
    }

    /**
     * Tells the leg's registered device where its media goes, once both addresses are known; a
     * device that has yet to give its own address for the call is asked for it if ask is set.
     */
    private static void tell(CtiServer server, CallModel.Leg leg, boolean ask) {
        Session s = registrant(server, leg);
        if (s == null)
            return;
        Session.OpenDevice open = s.openDevice(leg.line.device);
        int handle = s.deviceHandle(leg.line.device);
        int[] own = address(server, leg);
        int[] far = address(server, leg.media);
        MediaCapability codec = codec(server, leg, leg.media);
        if (own == null && ask && open.filter.openLogicalChannel)
            s.send(new DeviceCallOpenLogicalChannelEvent(CallModel.CM, handle, CallModel.CM, leg.id,
                    packetMillis(codec), codec.payloadType, 0, IPV4));
        if (own == null || far == null)
            return;
        StartTransmissionEvent out = new StartTransmissionEvent(CallModel.CM, handle);
        out.callCallManagerID = CallModel.CM;
        out.callLegID = leg.id;
        out.activeIpAddressingMode = IPV4;
        out.ipAddr = far[0];
        out.rtpPortNumber = far[1];
        out.milliSecondPacketSize = packetMillis(codec);
        out.compressionType = codec.payloadType;
        out.maxFramesPerPacket = codec.maxFramesPerPacket;
        out.bitRate = codec.bitRate;
        if (open.filter.startTransmission)
            s.send(out);
        StartReceptionEvent in = new StartReceptionEvent(CallModel.CM, handle);
        in.callCallManagerID = CallModel.CM;
        in.callLegID = leg.id;
        in.activeIpAddressingMode = IPV4;
        in.ipAddr = own[0];
        in.rtpPortNumber = own[1];
        in.milliSecondPacketSize = packetMillis(codec);
        in.compressionType = codec.payloadType;
        in.bitRate = codec.bitRate;
        if (open.filter.startReception)
            s.send(in);
    }

    /** Tells the leg's registered device that its media stops, if it was told that it started. */
    private static void stopped(CtiServer server, CallModel.Leg leg) {
        Session s = registrant(server, leg);
        if (s == null || address(server, leg) == null || address(server, leg.media) == null)
            return;
        Session.OpenDevice open = s.openDevice(leg.line.device);
        int handle = s.deviceHandle(leg.line.device);
        StopTransmissionEvent out = new StopTransmissionEvent(CallModel.CM, handle);
        out.callCallManagerID = CallModel.CM;
        out.callLegID = leg.id;
        if (open.filter.stopTransmission)
            s.send(out);
        StopReceptionEvent in = new StopReceptionEvent(CallModel.CM, handle);
        in.callCallManagerID = CallModel.CM;
        in.callLegID = leg.id;
        if (open.filter.stopReception)
            s.send(in);
    }

    /** The session that has the leg's device registered, or null. */
    private static Session registrant(CtiServer server, CallModel.Leg leg) {
        if (leg.line.device != null)
            for (Session s : server.sessions()) {
                Session.OpenDevice open = s.openDevice(leg.line.device);
                if (open != null && open.registered)
                    return s;
            }
        return null;
    }

    /** The leg's RTP address and port, or null while a device registered dynamically has not given it. */
    private static int[] address(CtiServer server, CallModel.Leg leg) {
        Session s = registrant(server, leg);
        if (s == null)
            return new int[] { LOCALHOST, 10 * Integer.parseInt(leg.line.dn) };
        Session.OpenDevice open = s.openDevice(leg.line.device);
        return open.rtpAddress != 0 ? new int[] { open.rtpAddress, open.rtpPort } : leg.rtp;
    }

    /**
     * The codec of the pair, the same seen from either leg: the first capability of the earlier
     * leg's registration that the other's has too, or its first; a device nobody registers takes
     * any.
     */
    private static MediaCapability codec(CtiServer server, CallModel.Leg leg, CallModel.Leg far) {
        MediaCapability[] first = capabilities(server, leg.id < far.id ? leg : far);
        MediaCapability[] second = capabilities(server, leg.id < far.id ? far : leg);
        if (first == null)
            return second[0];
        for (MediaCapability c : first)
            for (int i = 0; second != null && i < second.length; i++)
                if (second[i].payloadType == c.payloadType)
                    return c;
        return first[0];
    }

    /** The codec's packet in milliseconds: frames per packet times the frame's length. */
    private static int packetMillis(MediaCapability codec) {
        int p = codec.payloadType;
        int frame = p == CiscoRTPPayload.G7231 ? 30 : p == CiscoRTPPayload.GSM ? 20
                : p == CiscoRTPPayload.G729 || p == CiscoRTPPayload.G729ANNEXA
                || p == CiscoRTPPayload.ACY_G729AASSN ? 10 : 1;
        return codec.maxFramesPerPacket * frame;
    }

    private static MediaCapability[] capabilities(CtiServer server, CallModel.Leg leg) {
        Session s = registrant(server, leg);
        return s == null ? null : s.openDevice(leg.line.device).mediaCapabilities;
    }

    private static Config.Device device(Session s, Request r, String name) {
        Config.Device d = s.server.config.device(name);
        if (d == null)
            s.fail(r, Session.CTIERR_INVALID_DEVICE_NAME, "no device " + name);
        return d;
    }
}
