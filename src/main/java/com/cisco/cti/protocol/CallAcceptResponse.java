/*
 * Response of type 51 that carries only a sequence number, which ResponseTable uses to hand it to
 * the request waiting on that number.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallAcceptResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(CallAcceptResponse.class);

  public CallAcceptResponse() {
    super(51);
  }

  public CallAcceptResponse(int sequenceNumber) {
    super(51, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
