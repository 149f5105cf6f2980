package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 112: the device is in service, with its current locale, encoding and
 * do-not-disturb settings.
 */
public final class DeviceInServiceEvent extends DeviceEvent {
  public int locale;
  public int supportedEncoding;
  /**
   * A flag kept apart from dndOption, which has the same name and type as in
   * DeviceGetDNDOptionResponse.
   */
  public boolean dndStatus;
  public int dndOption;
  private static final Field[] serializableFields = calculateSerializableFields(DeviceInServiceEvent.class);

  public DeviceInServiceEvent() {
    super(112);
  }

  public DeviceInServiceEvent(int callManagerID, int deviceID) {
    super(112, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
