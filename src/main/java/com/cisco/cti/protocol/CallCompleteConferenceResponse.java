/*
 * Response of type 61 with no fields of its own. A response built with a sequence number is
 * delivered by ResponseTable to the waiter on that number.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallCompleteConferenceResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(CallCompleteConferenceResponse.class);

  public CallCompleteConferenceResponse() {
    super(61);
  }

  public CallCompleteConferenceResponse(int sequenceNumber) {
    super(61, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
