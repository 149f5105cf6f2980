/*
 * Line event of type 47 whose only added field, reason, follows the line handle held by LineEvent.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Line event of type 47: the server closed the line.
 */
public final class LineClosedEvent extends LineEvent {
  /**
   * This stays 0 after either constructor until decoding sets it.
   */
  public int reason;
  private static final Field[] serializableFields = calculateSerializableFields(LineClosedEvent.class);

  public LineClosedEvent() {
    super(47);
  }

  public LineClosedEvent(int lineCallManagerID, int lineID) {
    super(47, lineCallManagerID, lineID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
