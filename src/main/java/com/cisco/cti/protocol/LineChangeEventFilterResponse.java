/*
 * Empty reply of type 40 to the filter change request of type 39.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineChangeEventFilterResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(LineChangeEventFilterResponse.class);

  public LineChangeEventFilterResponse() {
    super(40);
  }

  public LineChangeEventFilterResponse(int sequenceNumber) {
    // The type comes first and the sequence number second, unlike Request.
    super(40, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
