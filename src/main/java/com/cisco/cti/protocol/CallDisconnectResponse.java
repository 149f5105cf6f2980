/*
 * Response of type 67. If its request was marked ignored, ResponseTable removes that entry and
 * drops this response.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallDisconnectResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(CallDisconnectResponse.class);

  public CallDisconnectResponse() {
    super(67);
  }

  public CallDisconnectResponse(int sequenceNumber) {
    super(67, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
