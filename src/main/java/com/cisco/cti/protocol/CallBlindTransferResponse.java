/*
 * Response of type 57. The sequence-number constructor lets ResponseTable match it, while the
 * no-arg form passes only the type.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallBlindTransferResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(CallBlindTransferResponse.class);

  public CallBlindTransferResponse() {
    super(57);
  }

  public CallBlindTransferResponse(int sequenceNumber) {
    super(57, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
