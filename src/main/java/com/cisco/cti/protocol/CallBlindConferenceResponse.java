/*
 * Response of type 55 that carries nothing beyond its sequence number, by which ResponseTable
 * matches it to the pending request.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallBlindConferenceResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(CallBlindConferenceResponse.class);

  public CallBlindConferenceResponse() {
    super(55);
  }

  public CallBlindConferenceResponse(int sequenceNumber) {
    super(55, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
