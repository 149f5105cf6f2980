/*
 * Line event of type 226 that reports the line's default and current intercom targets and
 * isIntercomTargetSet. These are the same three fields, in the same order, as LineInServiceEvent.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Line event of type 226: the default or current intercom target of the line changed.
 */
public final class LineIntercomSpeedDialInfoChangedEv extends LineEvent {
  /**
   * Both targets start as new LineIntercomSpeedDialInfo objects whose own three fields are null
   * until they are decoded.
   */
  public LineIntercomSpeedDialInfo defaultIntercomInfo = new LineIntercomSpeedDialInfo();
  public LineIntercomSpeedDialInfo currentIntercomInfo = new LineIntercomSpeedDialInfo();
  public boolean isIntercomTargetSet;
  private static final Field[] serializableFields = calculateSerializableFields(LineIntercomSpeedDialInfoChangedEv.class);

  public LineIntercomSpeedDialInfoChangedEv() {
    super(226);
  }

  public LineIntercomSpeedDialInfoChangedEv(int lineCallManagerID, int lineID) {
    super(226, lineCallManagerID, lineID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
