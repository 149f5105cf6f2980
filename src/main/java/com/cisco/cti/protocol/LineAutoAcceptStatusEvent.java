/*
 * Line event of type 203 that carries the line's autoAcceptStatus after the line handle held by
 * LineEvent.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Line event of type 203: the auto-accept status of the line changed.
 */
public final class LineAutoAcceptStatusEvent extends LineEvent {
  public int autoAcceptStatus;
  private static final Field[] serializableFields = calculateSerializableFields(LineAutoAcceptStatusEvent.class);

  public LineAutoAcceptStatusEvent() {
    super(203);
  }

  public LineAutoAcceptStatusEvent(int lineCallManagerID, int lineID) {
    // LineEvent stores the line handle; autoAcceptStatus stays 0 until decoding or assignment sets
    // it.
    super(203, lineCallManagerID, lineID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
