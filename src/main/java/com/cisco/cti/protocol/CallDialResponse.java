/*
 * Response of type 65 that carries only the sequence number ResponseTable uses to match it to its
 * request.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallDialResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(CallDialResponse.class);

  public CallDialResponse() {
    super(65);
  }

  public CallDialResponse(int sequenceNumber) {
    super(65, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
