// Stand-in for the telephony server (none can be had here): devices an application acquires beyond
// those its user controls (the terminals it creates and deletes), and the device info it asks for them.
package standin;

import com.cisco.cti.protocol.GetSingleDeviceInfoRequest;
import com.cisco.cti.protocol.GetSingleDeviceInfoResponse;
import com.cisco.cti.protocol.ProviderDeviceAcquireRequest;
import com.cisco.cti.protocol.ProviderDeviceDeAcquireRequest;
import com.cisco.cti.protocol.Request;

/**
 * Acquiring a device: the user controls it or it is acquirable (device.&lt;name&gt;.acquirable), and
 * the session may then open or register it like its own devices until it gives it back.
 */
final class MediaTerminals {

    // result codes, named as in com.cisco.cti.client.CTIFAILURE
    static final int CTIERR_DEVICE_NOT_ACQUIRED = 0x8ccc00d5;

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

    private static Config.Device device(Session s, Request r, String name) {
        Config.Device d = s.server.config.device(name);
        if (d == null)
            s.fail(r, Session.CTIERR_INVALID_DEVICE_NAME, "no device " + name);
        return d;
    }
}
