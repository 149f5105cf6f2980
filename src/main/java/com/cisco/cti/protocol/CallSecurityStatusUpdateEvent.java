/*
 * Carries the overall security status of one call leg for event 245 as a bare int. The line and
 * call handles go to CallEvent's constructor.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Call event of type 245: the overall security status of the call changed.
 */
public final class CallSecurityStatusUpdateEvent extends CallEvent {
  /**
   * Stays 0 until it is assigned, and no range is checked here.
   */
  public int overallCallSecurityStatus;
  private static final Field[] serializableFields = calculateSerializableFields(CallSecurityStatusUpdateEvent.class);

  public CallSecurityStatusUpdateEvent() {
    super(245);
  }

  public CallSecurityStatusUpdateEvent(int lineCallManagerID, int lineID, int callCallManagerID, int callLegID) {
    super(245, lineCallManagerID, lineID, callCallManagerID, callLegID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
