/*
 * Extends Request, not DeviceRequest, since it names a device rather than addressing one by
 * handle, and carries the terminal's RTP address and port, media capabilities, event filter, line
 * indices and mode flags.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Registers a media terminal with its RTP settings and opens it; the response carries its device handle.
 */
public final class DeviceRegisterDeviceRequest extends Request {
    public String deviceName;
    public int ipAddr;
    public int rtpPortNumber;
    public int reserved;
    public MediaCapability[] mediaCapabilities;
    public DeviceEventFilter eventFilter;
    public int ipAddressingMode;
    public int registrationMode;
    public int[] lineIndices;
    public RTPDestinationV6 rtpDest_v6;
    public int deviceWithLines;

    private static final Field[] serializableFields = calculateSerializableFields(DeviceRegisterDeviceRequest.class);

    /**
     * The no-argument form sets sequence number 0 and leaves the name, both arrays and all object
     * fields null and every int 0.
     */
    public DeviceRegisterDeviceRequest() {
        super(0, 18);
    }

    /**
     * Copies all eleven arguments into the fields as given; the arrays, the filter and the RTP
     * destination are kept by reference, not copied, so later changes by the caller show through.
     */
    public DeviceRegisterDeviceRequest(int sequenceNumber, String deviceName, int ipAddr, int rtpPortNumber,
            int reserved, MediaCapability[] mediaCapabilities, DeviceEventFilter eventFilter,
            int ipAddressingMode, int registrationMode, int[] lineIndices, RTPDestinationV6 rtpDest_v6,
            int deviceWithLines) {
        super(sequenceNumber, 18);
        this.deviceName = deviceName;
        this.ipAddr = ipAddr;
        this.rtpPortNumber = rtpPortNumber;
        this.reserved = reserved;
        this.mediaCapabilities = mediaCapabilities;
        this.eventFilter = eventFilter;
        this.ipAddressingMode = ipAddressingMode;
        this.registrationMode = registrationMode;
        this.lineIndices = lineIndices;
        this.rtpDest_v6 = rtpDest_v6;
        this.deviceWithLines = deviceWithLines;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
