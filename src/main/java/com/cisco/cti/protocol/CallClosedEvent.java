package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Call event of type 84: the call leg is closed. The client also builds it itself to close the
 * calls of a line that went away.
 */
public final class CallClosedEvent extends CallEvent {
  public int reason;
  private static final Field[] serializableFields = calculateSerializableFields(CallClosedEvent.class);

  public CallClosedEvent() {
    // Built with type 84 only; the handles and reason stay 0.
    super(84);
  }

  public CallClosedEvent(int lineCallManagerID, int lineID, int callCallManagerID, int callLegID) {
    // Without a reason argument, reason stays 0.
    super(84, lineCallManagerID, lineID, callCallManagerID, callLegID);
  }

  public CallClosedEvent(int lineCallManagerID, int lineID, int callCallManagerID, int callLegID, int reason) {
    super(84, lineCallManagerID, lineID, callCallManagerID, callLegID);
    this.reason = reason;
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
