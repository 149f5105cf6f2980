/*
 * Empty reply of type 44 to the call initiate request of type 43; it adds no fields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineCallInitiateResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(LineCallInitiateResponse.class);

  public LineCallInitiateResponse() {
    super(44);
  }

  public LineCallInitiateResponse(int sequenceNumber) {
    // The type comes first and the sequence number second, the reverse of Request.
    super(44, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
