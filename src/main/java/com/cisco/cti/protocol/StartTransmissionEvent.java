package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 91: the device should start sending RTP for a call, to the IPv4 or IPv6
 * address chosen by activeIpAddressingMode (0 or 1).
 */
public final class StartTransmissionEvent extends DeviceEvent {
  public int callCallManagerID;
  public int callLegID;
  public int activeIpAddressingMode;
  public int ipAddr;
  public int rtpPortNumber;
  /**
   * Default instance, so the IPv6 block is written in both addressing modes, even when ipAddr is
   * the one in use.
   */
  public RTPDestinationV6 rtpDest_v6 = new RTPDestinationV6();
  public int milliSecondPacketSize;
  public int compressionType;
  public int precedenceValue;
  /**
   * Written as the int 1 or 0.
   */
  public boolean useSilenceSuppression;
  public int maxFramesPerPacket;
  public int bitRate;
  /**
   * A null name is written with offset 0 and length -1; otherwise as its UTF-8 bytes.
   */
  public String mediaDeviceName;
  public int mediaResourceId;
  public int mediaConnectionMode;
  private static final Field[] serializableFields = calculateSerializableFields(StartTransmissionEvent.class);

  public StartTransmissionEvent() {
    super(91);
  }

  public StartTransmissionEvent(int callManagerID, int deviceID) {
    super(91, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
