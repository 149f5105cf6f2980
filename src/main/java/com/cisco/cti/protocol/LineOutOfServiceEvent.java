/*
 * Line event built empty for reading, or for a given call manager and line.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Line event of type 113: the line went out of service.
 */
public final class LineOutOfServiceEvent extends LineEvent {
  public int reason;
  private static final Field[] serializableFields = calculateSerializableFields(LineOutOfServiceEvent.class);

  /**
   * Leaves reason at 0 until deserialize fills its 4 bytes after any LineEvent fields.
   */
  public LineOutOfServiceEvent() {
    super(113);
  }

  public LineOutOfServiceEvent(int lineCallManagerID, int lineID) {
    super(113, lineCallManagerID, lineID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
