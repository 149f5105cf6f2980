/*
 * Empty reply of type 144 to the unpark request of type 143.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineCallUnParkResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(LineCallUnParkResponse.class);

  public LineCallUnParkResponse() {
    super(144);
  }

  public LineCallUnParkResponse(int sequenceNumber) {
    // The type comes first and the sequence number second, the reverse of Request.
    super(144, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
