/*
 * Holds the digit as an int alongside the line and call identities inherited from CallEvent; the
 * four-argument constructor fills those identities, and digit stays 0 until assigned.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Call event of type 86: a DTMF digit was received.
 */
public final class DtmfEvent extends CallEvent {
  public int digit;
  private static final Field[] serializableFields = calculateSerializableFields(DtmfEvent.class);

  public DtmfEvent() {
    super(86);
  }

  public DtmfEvent(int lineCallManagerID, int lineID, int callCallManagerID, int callLegID) {
    super(86, lineCallManagerID, lineID, callCallManagerID, callLegID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
