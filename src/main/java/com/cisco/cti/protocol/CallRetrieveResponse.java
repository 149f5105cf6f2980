/*
 * Reply of type 79, one above the retrieve request's 78, with no fields of its own beyond the
 * cached field list.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallRetrieveResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(CallRetrieveResponse.class);

  public CallRetrieveResponse() {
    super(79);
  }

  public CallRetrieveResponse(int sequenceNumber) {
    super(79, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
