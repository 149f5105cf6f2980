// Stand-in for the telephony server (none can be had here): one client connection, the provider it
// opens, its enumerations and the devices and lines it has opened.
package standin;

import com.cisco.ccm.security.CCMEncryption;
import com.cisco.ccm.security.IEncLogger;
import com.cisco.cti.protocol.DNInfo;
import com.cisco.cti.protocol.DeviceChangeEventFilterRequest;
import com.cisco.cti.protocol.DeviceCloseRequest;
import com.cisco.cti.protocol.DeviceEventFilter;
import com.cisco.cti.protocol.DeviceGetLineInfoRequest;
import com.cisco.cti.protocol.DeviceGetLineInfoResponse;
import com.cisco.cti.protocol.DeviceInServiceEvent;
import com.cisco.cti.protocol.DeviceInfo;
import com.cisco.cti.protocol.DeviceOpenRequest;
import com.cisco.cti.protocol.DeviceOpenResponse;
import com.cisco.cti.protocol.DeviceRegisterDeviceRequest;
import com.cisco.cti.protocol.DeviceRegisterDeviceResponse;
import com.cisco.cti.protocol.FailureResponse;
import com.cisco.cti.protocol.GetDeviceInfoCloseRequest;
import com.cisco.cti.protocol.GetDeviceInfoFetchRequest;
import com.cisco.cti.protocol.GetDeviceInfoFetchResponse;
import com.cisco.cti.protocol.GetLineInfoCloseRequest;
import com.cisco.cti.protocol.GetLineInfoFetchRequest;
import com.cisco.cti.protocol.GetLineInfoFetchResponse;
import com.cisco.cti.protocol.GetMonitorDNCloseRequest;
import com.cisco.cti.protocol.GetMonitorDNFetchRequest;
import com.cisco.cti.protocol.GetMonitorDNFetchResponse;
import com.cisco.cti.protocol.Heartbeat;
import com.cisco.cti.protocol.LineChangeEventFilterRequest;
import com.cisco.cti.protocol.LineCloseRequest;
import com.cisco.cti.protocol.LineEventFilter;
import com.cisco.cti.protocol.LineInServiceEvent;
import com.cisco.cti.protocol.LineInfo;
import com.cisco.cti.protocol.LineIntercomSpeedDialInfo;
import com.cisco.cti.protocol.LineOpenRequest;
import com.cisco.cti.protocol.LineOpenResponse;
import com.cisco.cti.protocol.MediaCapability;
import com.cisco.cti.protocol.Message;
import com.cisco.cti.protocol.MessageInputStream;
import com.cisco.cti.protocol.MessageOutputStream;
import com.cisco.cti.protocol.ProviderCapabilitiesInfo;
import com.cisco.cti.protocol.ProviderCloseRequest;
import com.cisco.cti.protocol.ProviderGetCapabilitiesRequest;
import com.cisco.cti.protocol.ProviderGetCapabilitiesResponse;
import com.cisco.cti.protocol.ProviderGetDeviceInfoRequest;
import com.cisco.cti.protocol.ProviderGetDeviceInfoResponse;
import com.cisco.cti.protocol.ProviderGetMonitorDNInfoRequest;
import com.cisco.cti.protocol.ProviderGetMonitorDNInfoResponse;
import com.cisco.cti.protocol.ProviderOpenCompletedEvent;
import com.cisco.cti.protocol.ProviderOpenRequest;
import com.cisco.cti.protocol.ProviderOpenResponse;
import com.cisco.cti.protocol.Request;
import com.cisco.cti.protocol.Response;
import com.cisco.cti.protocol.UnicodeString;

import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;

/**
 * One client connection: reads requests, answers each with its response (echoing the sequence
 * number) or a FailureResponse, and sends the events that follow. Requests are handled under the
 * call model's lock, so responses and events keep their order across sessions.
 */
final class Session extends Thread {

    // result codes, named as in com.cisco.cti.client.CTIFAILURE
    static final int ILLEGAL_HANDLE = 0x8ccc0004;
    static final int UNDEFINED_LINE = 0x8ccc0005;
    static final int DEVICE_ALREADY_REGISTERED = 0x8ccc0013;
    static final int CTIERR_ACCESS_TO_DEVICE_DENIED = 0x8ccc0018;
    static final int DEVICE_NOT_OPEN = 0x8ccc001a;
    static final int CTIERR_INVALID_DEVICE_NAME = 0x8ccc0022;
    static final int UNRECOGNIZABLE_PDU = 0x8ccc0051;
    /** the result the client reports as "bad login or password" */
    static final int DIRECTORY_LOGIN_FAILED = 0x8ccc0060;
    static final int PROVIDER_NOT_OPEN = 0x8ccc0061;
    static final int PROVIDER_ALREADY_OPEN = 0x8ccc0062;
    static final int CTIERR_ILLEGAL_DEVICE_TYPE = 0x8ccc0086;
    static final int CTIERR_INTERNAL_FAILURE = 0x8ccc0090;
    static final int CTIERR_DEVICE_ALREADY_OPENED = 0x8ccc00a0;

    /** device enumeration type of the devices the user controls */
    static final int CONTROLLED_DEVICES = 1;
    static final int LOCALE_ENGLISH = 1;

    /** A device this session has opened or registered. */
    static final class OpenDevice {
        Config.Device device;
        DeviceEventFilter filter;
        boolean registered;
        /** 0 in the dynamic form: the application gives the address per call (DeviceSetRTPForCallRequest) */
        int rtpAddress;
        int rtpPort;
        MediaCapability[] mediaCapabilities;
    }

    /** A line this session has opened. */
    static final class OpenLine {
        Config.Line line;
        LineEventFilter filter;
        int autoAccept;
    }

    final CtiServer server;
    private final Socket socket;
    private final MessageOutputStream out;
    private Config.User user;
    private int providerId;
    private TimerTask heartbeat;
    private boolean closed;
    private final Map<Integer, OpenDevice> devices = new HashMap<Integer, OpenDevice>();
    private final Map<Integer, OpenLine> lines = new HashMap<Integer, OpenLine>();
    /** devices acquired beyond those the user controls */
    final Set<Config.Device> acquired = new HashSet<Config.Device>();
    /** enumeration handle to the entries not fetched yet */
    private final Map<Integer, Object[]> enumerations = new HashMap<Integer, Object[]>();

    Session(CtiServer server, Socket socket) throws IOException {
        super("standin session " + socket.getPort());
        setDaemon(true);
        this.server = server;
        this.socket = socket;
        this.out = new MessageOutputStream(socket.getOutputStream());
    }

    public void run() {
        try {
            MessageInputStream in = new MessageInputStream(socket.getInputStream());
            while (true) {
                Message msg = Message.read(in);
                if (msg instanceof Request) {
                    synchronized (server.model) {
                        handle((Request) msg);
                    }
                }
            }
        } catch (IOException e) {
            // the client closed the connection, or sent what cannot be read
        } finally {
            close();
            server.ended(this);
        }
    }

    private void handle(Request r) {
        try {
            if (r instanceof ProviderOpenRequest)
                open((ProviderOpenRequest) r);
            else if (user == null)
                fail(r, PROVIDER_NOT_OPEN, "provider not open");
            else if (r instanceof ProviderCloseRequest) {
                send(ack(r));
                close();
            } else if (r instanceof ProviderGetCapabilitiesRequest)
                capabilities(r);
            else if (r instanceof ProviderGetDeviceInfoRequest)
                enumerateDevices((ProviderGetDeviceInfoRequest) r);
            else if (r instanceof GetDeviceInfoFetchRequest)
                fetchDevices((GetDeviceInfoFetchRequest) r);
            else if (r instanceof DeviceGetLineInfoRequest)
                enumerateLines((DeviceGetLineInfoRequest) r);
            else if (r instanceof GetLineInfoFetchRequest)
                fetchLines((GetLineInfoFetchRequest) r);
            else if (r instanceof ProviderGetMonitorDNInfoRequest)
                enumerateParkDNs(r);
            else if (r instanceof GetMonitorDNFetchRequest)
                fetchParkDNs((GetMonitorDNFetchRequest) r);
            else if (r instanceof GetDeviceInfoCloseRequest)
                closeEnumeration(r, ((GetDeviceInfoCloseRequest) r).enumerationHandle);
            else if (r instanceof GetLineInfoCloseRequest)
                closeEnumeration(r, ((GetLineInfoCloseRequest) r).enumerationHandle);
            else if (r instanceof GetMonitorDNCloseRequest)
                closeEnumeration(r, ((GetMonitorDNCloseRequest) r).enumerationHandle);
            else if (r instanceof DeviceOpenRequest)
                openDevice(r, ((DeviceOpenRequest) r).deviceName, ((DeviceOpenRequest) r).eventFilter);
            else if (r instanceof DeviceRegisterDeviceRequest)
                registerDevice((DeviceRegisterDeviceRequest) r);
            else if (r instanceof DeviceCloseRequest)
                closeDevice((DeviceCloseRequest) r);
            else if (r instanceof DeviceChangeEventFilterRequest)
                changeDeviceFilter((DeviceChangeEventFilterRequest) r);
            else if (r instanceof LineOpenRequest)
                openLine((LineOpenRequest) r);
            else if (r instanceof LineCloseRequest)
                closeLine((LineCloseRequest) r);
            else if (r instanceof LineChangeEventFilterRequest)
                changeLineFilter((LineChangeEventFilterRequest) r);
            else if (MediaTerminals.handle(this, r))
                return;
            else if (server.features.handle(this, r))
                return;
            else if (DeviceFeatures.handle(this, r))
                return;
            else if (server.callFeatures.handle(this, r))
                return;
            else if (!server.model.handle(this, r))
                fail(r, UNRECOGNIZABLE_PDU, "the stand-in server does not serve " + r.getClass().getName());
        } catch (RuntimeException e) {
            fail(r, CTIERR_INTERNAL_FAILURE, e.toString());
        }
    }

    // ---- provider

    private void open(ProviderOpenRequest r) {
        Config.User u = server.config.user(r.login);
        String password = null;
        try {
            password = new CCMEncryption((IEncLogger) null).decryptPassword(r.encryptedPassword);
        } catch (Exception e) {
            // not a password this server can read: refused below
        }
        if (user != null) {
            fail(r, PROVIDER_ALREADY_OPEN, "provider already open");
            return;
        }
        if (u == null || !u.password.equals(password)) {
            fail(r, DIRECTORY_LOGIN_FAILED, "login or password not valid for " + r.login);
            return;
        }
        user = u;
        providerId = server.nextProviderId();
        // the client sends heartbeats as often as it asks the server to
        int interval = r.desiredServerHeartbeat > 0 ? r.desiredServerHeartbeat : 30;
        ProviderOpenResponse rsp = new ProviderOpenResponse(r.sequenceNumber);
        rsp.providerId = providerId;
        rsp.serverHeartbeat = interval;
        rsp.clientHeartbeat = interval;
        send(rsp);
        send(new ProviderOpenCompletedEvent(0, r.sequenceNumber, CtiServer.VERSION, interval, interval, "",
                u.monitorParkDNs, providerId, 0, false));
        heartbeat = new TimerTask() {
            public void run() {
                send(new Heartbeat());
            }
        };
        server.timer.schedule(heartbeat, interval * 1000L, interval * 1000L);
    }

    private void capabilities(Request r) {
        ProviderCapabilitiesInfo info = new ProviderCapabilitiesInfo();
        info.controlAnyDevice = server.config.anyAcquirable();
        info.maxNumberOfDevicesOpen = user.devices.size();
        info.monitorParkDN = user.monitorParkDNs;
        info.modifyCallingParty = false;
        info.allowCallMonitoring = true;
        info.allowCallRecording = true;
        info.canSupportIPv6 = false;
        // bit 0: transfer and conference of connected calls
        info.providerCapabilityMask = 1;
        ProviderGetCapabilitiesResponse rsp = new ProviderGetCapabilitiesResponse(r.sequenceNumber);
        rsp.providerCapabilitiesInfo = info;
        send(rsp);
    }

    // ---- enumerations: a handle to the entries, fetched a batch at a time, then closed

    private void enumerateDevices(ProviderGetDeviceInfoRequest r) {
        DeviceInfo[] infos = new DeviceInfo[r.deviceType == CONTROLLED_DEVICES ? user.devices.size() : 0];
        for (int i = 0; i < infos.length; i++)
            infos[i] = deviceInfo(user.devices.get(i));
        ProviderGetDeviceInfoResponse rsp = new ProviderGetDeviceInfoResponse(r.sequenceNumber);
        rsp.enumerationHandle = enumeration(infos);
        send(rsp);
    }

    private void fetchDevices(GetDeviceInfoFetchRequest r) {
        Object[] batch = fetch(r, r.enumerationHandle, r.numEntries);
        if (batch != null)
            send(new GetDeviceInfoFetchResponse(r.sequenceNumber, (DeviceInfo[]) batch,
                    enumerations.get(r.enumerationHandle).length > 0));
    }

    private void enumerateLines(DeviceGetLineInfoRequest r) {
        Config.Device d = server.config.device(r.deviceName);
        if (d == null) {
            fail(r, CTIERR_INVALID_DEVICE_NAME, "no device " + r.deviceName);
            return;
        }
        LineInfo[] infos = new LineInfo[d.lines.size()];
        for (int i = 0; i < infos.length; i++)
            infos[i] = lineInfo(d.lines.get(i));
        DeviceGetLineInfoResponse rsp = new DeviceGetLineInfoResponse(r.sequenceNumber);
        rsp.enumerationHandle = enumeration(infos);
        send(rsp);
    }

    private void fetchLines(GetLineInfoFetchRequest r) {
        Object[] batch = fetch(r, r.enumerationHandle, r.numEntries);
        if (batch != null) {
            GetLineInfoFetchResponse rsp = new GetLineInfoFetchResponse(r.sequenceNumber);
            rsp.info = (LineInfo[]) batch;
            rsp.more = enumerations.get(r.enumerationHandle).length > 0;
            send(rsp);
        }
    }

    private void enumerateParkDNs(Request r) {
        DNInfo[] infos = new DNInfo[server.config.parkDNs.size()];
        for (int i = 0; i < infos.length; i++) {
            infos[i] = new DNInfo();
            infos[i].name = server.config.parkDNs.get(i).dn;
            infos[i].partition = server.config.parkDNs.get(i).partition;
        }
        ProviderGetMonitorDNInfoResponse rsp = new ProviderGetMonitorDNInfoResponse(r.sequenceNumber);
        rsp.monitorDNenumerationHandle = enumeration(infos);
        send(rsp);
    }

    private void fetchParkDNs(GetMonitorDNFetchRequest r) {
        Object[] batch = fetch(r, r.enumerationHandle, r.numEntries);
        if (batch != null) {
            GetMonitorDNFetchResponse rsp = new GetMonitorDNFetchResponse(r.sequenceNumber);
            rsp.dninfo = (DNInfo[]) batch;
            rsp.more = enumerations.get(r.enumerationHandle).length > 0;
            send(rsp);
        }
    }

    private int enumeration(Object[] entries) {
        int handle = server.nextHandle();
        enumerations.put(handle, entries);
        return handle;
    }

    /** The next entries (an array of the enumeration's own type), or null after a failure. */
    private Object[] fetch(Request r, int handle, int count) {
        Object[] rest = enumerations.get(handle);
        if (rest == null) {
            fail(r, ILLEGAL_HANDLE, "no enumeration " + handle);
            return null;
        }
        int n = Math.min(Math.max(count, 0), rest.length);
        enumerations.put(handle, Arrays.copyOfRange(rest, n, rest.length));
        return Arrays.copyOfRange(rest, 0, n);
    }

    private void closeEnumeration(Request r, int handle) {
        if (enumerations.remove(handle) == null)
            fail(r, ILLEGAL_HANDLE, "no enumeration " + handle);
        else
            send(ack(r));
    }

    static DeviceInfo deviceInfo(Config.Device d) {
        DeviceInfo info = new DeviceInfo();
        info.name = d.name;
        info.type = d.type;
        info.allowsRegistration = d.allowsRegistration();
        info.deviceID = d.id;
        info.locale = LOCALE_ENGLISH;
        // Every device is reported with protocol 1 (SCCP, per the existing comment) and the
        // English locale. A real server gives each device its own configured protocol, SCCP or
        // SIP, and its own locale.
        info.protocol = 1; // SCCP
        info.isRestricted = false;
        info.altScript = "";
        info.devTypeName = d.typeName();
        info.dndOption = LineFeatures.DND_OPTION_RINGER_OFF;
        info.roleOverMode = 0;
        info.isBIBEnabled = false;
        info.ipAddressingMode = 0;
        info.supportsFeature = 0;
        return info;
    }

    private LineInfo lineInfo(Config.Line l) {
        return new LineInfo(l.dn, l.label, l.id, 4, l.instance, 2, new UnicodeString(l.label), l.partition, false, 0,
                l.intercom ? 1 : 0, intercomInfo(l), l.recordType);
    }

    /** The line's intercom target, labelled with the target line's label. */
    LineIntercomSpeedDialInfo intercomInfo(Config.Line l) {
        Config.Line target = server.config.line(l.intercomTarget, null);
        String label = target != null ? target.label : l.intercomTarget;
        return new LineIntercomSpeedDialInfo(l.intercomTarget, label, new UnicodeString(label));
    }

    // ---- devices

    private void openDevice(Request r, String name, DeviceEventFilter filter) {
        Config.Device d = controlled(r, name);
        if (d == null)
            return;
        int handle = server.nextHandle();
        OpenDevice open = new OpenDevice();
        open.device = d;
        open.filter = filter;
        devices.put(handle, open);
        DeviceOpenResponse rsp = new DeviceOpenResponse(r.sequenceNumber);
        rsp.callManagerID = CallModel.CM;
        rsp.deviceID = handle;
        send(rsp);
        // a CTI port is in service only while an application has it registered
        if (d.type != Config.CTI_PORT || registration(d) != null)
            inService(handle);
    }

    /** Like an open, for a CTI port or route point whose media the application terminates. */
    private void registerDevice(DeviceRegisterDeviceRequest r) {
        Config.Device d = server.config.device(r.deviceName);
        if (d != null && !d.allowsRegistration()) {
            fail(r, CTIERR_ILLEGAL_DEVICE_TYPE, r.deviceName + " is not a CTI port or route point");
            return;
        }
        Session s = registration(d);
        if (s != null) {
            fail(r, DEVICE_ALREADY_REGISTERED, r.deviceName + " already registered ="
                    + (s == this ? "{" + s.deviceHandle(d) + "," + CallModel.CM + "}" : ""));
            return;
        }
        d = controlled(r, r.deviceName);
        if (d == null)
            return;
        int handle = server.nextHandle();
        OpenDevice open = new OpenDevice();
        open.device = d;
        open.filter = r.eventFilter;
        open.registered = true;
        open.rtpAddress = r.ipAddr;
        open.rtpPort = r.rtpPortNumber;
        open.mediaCapabilities = r.mediaCapabilities;
        devices.put(handle, open);
        DeviceRegisterDeviceResponse rsp = new DeviceRegisterDeviceResponse(r.sequenceNumber);
        rsp.callManagerID = CallModel.CM;
        rsp.deviceID = handle;
        send(rsp);
        inService(handle);
    }

    /** The device, if the user controls it and this session has not opened it yet. */
    private Config.Device controlled(Request r, String name) {
        Config.Device d = server.config.device(name);
        if (d == null)
            fail(r, CTIERR_INVALID_DEVICE_NAME, "no device " + name);
        else if (!controls(d))
            fail(r, CTIERR_ACCESS_TO_DEVICE_DENIED, user.login + " does not control " + name);
        else if (deviceHandle(d) != null)
            // the client closes the handle given as ={deviceID,callManagerID} and opens again
            fail(r, CTIERR_DEVICE_ALREADY_OPENED, name + " already opened ={" + deviceHandle(d) + "," + CallModel.CM + "}");
        else
            return d;
        return null;
    }

    /** Whether the user controls the device or this session has acquired it. */
    boolean controls(Config.Device d) {
        return user.devices.contains(d) || acquired.contains(d);
    }

    /** The session that has the device registered, or null. */
    private Session registration(Config.Device d) {
        for (Session s : server.sessions())
            for (OpenDevice o : s.devices.values())
                if (o.device == d && o.registered)
                    return s;
        return null;
    }

    private void inService(int handle) {
        DeviceInServiceEvent ev = new DeviceInServiceEvent();
        ev.callManagerID = CallModel.CM;
        ev.deviceID = handle;
        ev.locale = LOCALE_ENGLISH;
        ev.supportedEncoding = 0;
        ev.dndStatus = server.features.dnd(devices.get(handle).device);
        ev.dndOption = LineFeatures.DND_OPTION_RINGER_OFF;
        send(ev);
    }

    private void closeDevice(DeviceCloseRequest r) {
        if (devices.remove(r.deviceID) == null)
            fail(r, ILLEGAL_HANDLE, "no open device " + r.deviceID);
        else
            send(ack(r));
    }

    private void changeDeviceFilter(DeviceChangeEventFilterRequest r) {
        OpenDevice open = devices.get(r.deviceID);
        if (open == null) {
            fail(r, ILLEGAL_HANDLE, "no open device " + r.deviceID);
            return;
        }
        open.filter = r.eventFilter;
        send(ack(r));
    }

    CallModel model() {
        return server.model;
    }

    OpenDevice device(int handle) {
        return devices.get(handle);
    }

    Integer deviceHandle(Config.Device d) {
        for (Map.Entry<Integer, OpenDevice> e : devices.entrySet())
            if (e.getValue().device == d)
                return e.getKey();
        return null;
    }

    OpenDevice openDevice(Config.Device d) {
        Integer handle = deviceHandle(d);
        return handle == null ? null : devices.get(handle);
    }

    // ---- lines

    private void openLine(LineOpenRequest r) {
        Config.Line l = server.config.line(r.lineName, r.partition, server.config.device(r.deviceName));
        if (l == null)
            l = server.config.parkDN(r.lineName, r.partition);
        if (l == null) {
            fail(r, UNDEFINED_LINE, "no line " + r.lineName + " on " + r.deviceName);
            return;
        }
        if (l.device != null && deviceHandle(l.device) == null) {
            fail(r, DEVICE_NOT_OPEN, r.deviceName + " is not open");
            return;
        }
        Integer old = lineHandle(l);
        if (old != null)
            closeLine(old);
        int handle = server.nextHandle();
        OpenLine open = new OpenLine();
        open.line = l;
        open.filter = r.eventFilter;
        open.autoAccept = r.autoAcceptStatus;
        lines.put(handle, open);
        LineOpenResponse rsp = new LineOpenResponse(r.sequenceNumber);
        rsp.lineCallManagerID = CallModel.CM;
        rsp.lineID = handle;
        rsp.autoAcceptStatus = open.autoAccept;
        send(rsp);
        LineInServiceEvent ev = new LineInServiceEvent();
        ev.lineCallManagerID = CallModel.CM;
        ev.lineID = handle;
        ev.defaultIntercomInfo = intercomInfo(l);
        ev.currentIntercomInfo = intercomInfo(l);
        ev.isIntercomTargetSet = l.intercomTarget.length() > 0;
        send(ev);
    }

    private void closeLine(LineCloseRequest r) {
        if (!lines.containsKey(r.lineID))
            fail(r, ILLEGAL_HANDLE, "no open line " + r.lineID);
        else {
            closeLine(r.lineID);
            send(ack(r));
        }
    }

    private void closeLine(int handle) {
        server.model.lineClosed(this, lines.remove(handle).line);
    }

    private void changeLineFilter(LineChangeEventFilterRequest r) {
        OpenLine open = lines.get(r.lineID);
        if (open == null) {
            fail(r, ILLEGAL_HANDLE, "no open line " + r.lineID);
            return;
        }
        open.filter = r.eventFilter;
        send(ack(r));
    }

    /** This session's handle of the line, or null when it has not opened it. */
    Integer lineHandle(Config.Line l) {
        for (Map.Entry<Integer, OpenLine> e : lines.entrySet())
            if (e.getValue().line == l)
                return e.getKey();
        return null;
    }

    OpenLine openLine(Config.Line l) {
        Integer handle = lineHandle(l);
        return handle == null ? null : lines.get(handle);
    }

    Config.Line line(int handle) {
        OpenLine open = lines.get(handle);
        return open == null ? null : open.line;
    }

    // ---- sending

    /** The response named after the request (FooRequest gives FooResponse) with no other fields. */
    static Response ack(Request r) {
        String name = r.getClass().getName();
        try {
            Class<?> c = Class.forName(name.substring(0, name.length() - "Request".length()) + "Response");
            return (Response) c.getConstructor(int.class).newInstance(r.sequenceNumber);
        } catch (Exception e) {
            throw new IllegalStateException("no response for " + name + ": " + e);
        }
    }

    void fail(Request r, int result, String description) {
        FailureResponse f = new FailureResponse();
        f.sequenceNumber = r.sequenceNumber;
        f.result = result;
        f.description = description;
        send(f);
    }

    void send(Message msg) {
        synchronized (out) {
            if (closed)
                return;
            try {
                msg.write(out);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }
    }

    void close() {
        synchronized (out) {
            if (closed)
                return;
            closed = true;
        }
        if (heartbeat != null)
            heartbeat.cancel();
        try {
            socket.close();
        } catch (IOException e) {
        }
    }

    public String toString() {
        return "session " + providerId + " (" + (user == null ? "not open" : user.login) + ")";
    }
}
