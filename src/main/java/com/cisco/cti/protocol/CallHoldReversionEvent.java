package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Call event of type 223: a held call reverted to the phone. Only its type matters.
 */
public final class CallHoldReversionEvent extends CallEvent {
  /**
   * There are no fields of its own, so the list holds only the inherited ones.
   */
  private static final Field[] serializableFields = calculateSerializableFields(CallHoldReversionEvent.class);

  public CallHoldReversionEvent() {
    // Built with type 223 only; the handles stay 0.
    super(223);
  }

  public CallHoldReversionEvent(int lineCallManagerID, int lineID, int callCallManagerID, int callLegID) {
    super(223, lineCallManagerID, lineID, callCallManagerID, callLegID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
