package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 32: the text on the device display changed.
 */
public final class DisplayChangedEvent extends DeviceEvent {
  /**
   * Left null by both constructors until filled in; the event is type 32.
   */
  public String display;
  private static final Field[] serializableFields = calculateSerializableFields(DisplayChangedEvent.class);

  public DisplayChangedEvent() {
    super(32);
  }

  public DisplayChangedEvent(int callManagerID, int deviceID) {
    super(32, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
