/*
 * Response of type 253 with no fields of its own. Its sequence number is what lets ResponseTable
 * end the wait for the matching request.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallConferenceDropPartyResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(CallConferenceDropPartyResponse.class);

  public CallConferenceDropPartyResponse() {
    super(253);
  }

  public CallConferenceDropPartyResponse(int sequenceNumber) {
    super(253, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
