/*
 * Response of type 53 with no fields of its own; ResponseTable hands it to whoever waits on its
 * sequence number.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallAnswerResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(CallAnswerResponse.class);

  public CallAnswerResponse() {
    super(53);
  }

  public CallAnswerResponse(int sequenceNumber) {
    super(53, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
