/*
 * Response of type 75 holding only a sequence number, which ResponseTable uses to wake the thread
 * waiting on it.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallHoldResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(CallHoldResponse.class);

  public CallHoldResponse() {
    super(75);
  }

  public CallHoldResponse(int sequenceNumber) {
    super(75, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
