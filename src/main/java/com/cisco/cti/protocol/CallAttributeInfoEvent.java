package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Call event of type 241: who monitors, is monitored by or records the call (by
 * callAttributeType 1, 2 or 3).
 */
public final class CallAttributeInfoEvent extends CallEvent {
  /**
   * 1, 2 or 3, as the class comment gives.
   */
  public int callAttributeType;
  public String number;
  public String partition;
  public String deviceName;
  public int callID;
  public boolean existing;
  private static final Field[] serializableFields = calculateSerializableFields(CallAttributeInfoEvent.class);

  /**
   * Built with type 241 only; the call handle and every field of the payload keep their defaults.
   */
  public CallAttributeInfoEvent() {
    super(241);
  }

  public CallAttributeInfoEvent(int lineCallManagerID, int lineID, int callCallManagerID, int callLegID) {
    super(241, lineCallManagerID, lineID, callCallManagerID, callLegID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
