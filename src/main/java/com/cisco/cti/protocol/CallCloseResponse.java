/*
 * Response of type 59 with no fields beyond its sequence number, which ties it to the request
 * entered in ResponseTable.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallCloseResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(CallCloseResponse.class);

  public CallCloseResponse() {
    super(59);
  }

  public CallCloseResponse(int sequenceNumber) {
    super(59, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
