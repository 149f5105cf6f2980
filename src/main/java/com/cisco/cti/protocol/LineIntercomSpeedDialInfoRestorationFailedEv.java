package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Line event of type 227: the intercom target set by the application could not be restored.
 */
public final class LineIntercomSpeedDialInfoRestorationFailedEv extends LineEvent {
  public int reason;
  /**
   * Computed once for the class. Only reason follows the LineEvent fields on the wire, taking 4
   * bytes.
   */
  private static final Field[] serializableFields = calculateSerializableFields(LineIntercomSpeedDialInfoRestorationFailedEv.class);

  public LineIntercomSpeedDialInfoRestorationFailedEv() {
    super(227);
  }

  public LineIntercomSpeedDialInfoRestorationFailedEv(int lineCallManagerID, int lineID) {
    super(227, lineCallManagerID, lineID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
