/*
 * Carries one flag for call event 249. The field list is worked out when the class loads and is
 * returned to every instance.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Call event of type 249: whether the call may now be presented.
 */
public final class CallPresentEvent extends CallEvent {
  /**
   * Stays false until it is assigned.
   */
  public boolean bPresentable;
  private static final Field[] serializableFields = calculateSerializableFields(CallPresentEvent.class);

  public CallPresentEvent() {
    super(249);
  }

  public CallPresentEvent(int lineCallManagerID, int lineID, int callCallManagerID, int callLegID) {
    super(249, lineCallManagerID, lineID, callCallManagerID, callLegID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
