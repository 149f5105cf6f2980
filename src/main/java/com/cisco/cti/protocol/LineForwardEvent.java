/*
 * Line event of type 123 that carries the line's forwarding entries as CtiCallForwardInformation
 * elements.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Line event of type 123: the forwarding settings of the line changed.
 */
public final class LineForwardEvent extends LineEvent {
  /**
   * This starts as an empty array rather than null, so a new event holds zero entries. The array
   * in LineGetForwardInfoResponse starts as null instead.
   */
  public CtiCallForwardInformation[] forwardArray = new CtiCallForwardInformation[0];
  private static final Field[] serializableFields = calculateSerializableFields(LineForwardEvent.class);

  public LineForwardEvent() {
    super(123);
  }

  public LineForwardEvent(int lineCallManagerID, int lineID) {
    super(123, lineCallManagerID, lineID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
