/*
 * Empty reply of type 42 to the line close request of type 41.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineCloseResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(LineCloseResponse.class);

  public LineCloseResponse() {
    super(42);
  }

  public LineCloseResponse(int sequenceNumber) {
    super(42, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
