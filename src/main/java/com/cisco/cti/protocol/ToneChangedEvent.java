/*
 * Call event with type 89 that carries three ints: tone, featureID and codeRequired.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Call event of type 89: the tone played on the call changed.
 */
public final class ToneChangedEvent extends CallEvent {
  public int tone;
  public int featureID;
  public int codeRequired;
  private static final Field[] serializableFields = calculateSerializableFields(ToneChangedEvent.class);

  public ToneChangedEvent() {
    super(89);
  }

  /**
   * The line and call IDs go to CallEvent; tone, featureID and codeRequired stay 0 until assigned.
   */
  public ToneChangedEvent(int lineCallManagerID, int lineID, int callCallManagerID, int callLegID) {
    super(89, lineCallManagerID, lineID, callCallManagerID, callLegID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
