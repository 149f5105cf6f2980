/*
 * Reply of type 234 that declares no data of its own. CallStopRecordingResponse has the same shape
 * with type 236.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallRecordingStartResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(CallRecordingStartResponse.class);

  public CallRecordingStartResponse() {
    super(234);
  }

  public CallRecordingStartResponse(int sequenceNumber) {
    super(234, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
