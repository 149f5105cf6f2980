/*
 * Reply to the ringer-status request; it declares no fields, so its content is only what Response
 * declares.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineSetRingerStatusResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(LineSetRingerStatusResponse.class);

  public LineSetRingerStatusResponse() {
    super(138);
  }

  public LineSetRingerStatusResponse(int sequenceNumber) {
    super(138, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
