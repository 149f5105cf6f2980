/*
 * Reply to the message-waiting request; it declares no fields, so reading or writing it touches
 * only what Response declares.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineSetMessageWaitingResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(LineSetMessageWaitingResponse.class);

  public LineSetMessageWaitingResponse() {
    super(103);
  }

  public LineSetMessageWaitingResponse(int sequenceNumber) {
    super(103, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
