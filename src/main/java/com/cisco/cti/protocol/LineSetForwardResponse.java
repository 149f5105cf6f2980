/*
 * Reply to the forward request that declares no fields, so its fixed part holds only what Response
 * declares.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineSetForwardResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(LineSetForwardResponse.class);

  public LineSetForwardResponse() {
    super(122);
  }

  public LineSetForwardResponse(int sequenceNumber) {
    super(122, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
