package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Call event of type 251: a feature was cancelled; names the consult call on the same line.
 */
public final class CallFeatureCancelledEvent extends CallEvent {
  /**
   * With consultCallID, this names the consult call on the same line as this event.
   */
  public int consultCallManagerID;
  public int consultCallID;
  private static final Field[] serializableFields = calculateSerializableFields(CallFeatureCancelledEvent.class);

  /**
   * Built with type 251 only; the handles and consult IDs stay 0.
   */
  public CallFeatureCancelledEvent() {
    super(251);
  }

  public CallFeatureCancelledEvent(int lineCallManagerID, int lineID, int callCallManagerID, int callLegID) {
    super(251, lineCallManagerID, lineID, callCallManagerID, callLegID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
