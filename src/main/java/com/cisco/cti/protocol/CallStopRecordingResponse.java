/*
 * Reply of type 236 with no fields of its own. Both constructors pass only the type code, and the
 * second also passes a sequence number.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallStopRecordingResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(CallStopRecordingResponse.class);

  public CallStopRecordingResponse() {
    super(236);
  }

  public CallStopRecordingResponse(int sequenceNumber) {
    super(236, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
