/*
 * Response of type 175. If its sequence number has no pending entry in ResponseTable, the response
 * is dropped, with a trace line when tracing is on.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallJoinResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(CallJoinResponse.class);

  public CallJoinResponse() {
    super(175);
  }

  public CallJoinResponse(int sequenceNumber) {
    super(175, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
