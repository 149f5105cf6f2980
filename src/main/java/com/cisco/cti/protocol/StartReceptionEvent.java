package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 90: the device should start receiving RTP for a call. The address is in
 * ipAddr (IPv4, packed as by Endian) or in rtpDest_v6, as activeIpAddressingMode says (0 or 1).
 */
public final class StartReceptionEvent extends DeviceEvent {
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
  /**
   * Written as the int 1 or 0.
   */
  public boolean useEchoCancellation;
  public int bitRate;
  /**
   * A null name is written with offset 0 and length -1; otherwise as its UTF-8 bytes.
   */
  public String mediaDeviceName;
  public int mediaResourceId;
  public int mediaConnectionMode;
  private static final Field[] serializableFields = calculateSerializableFields(StartReceptionEvent.class);

  public StartReceptionEvent() {
    super(90);
  }

  public StartReceptionEvent(int callManagerID, int deviceID) {
    super(90, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
