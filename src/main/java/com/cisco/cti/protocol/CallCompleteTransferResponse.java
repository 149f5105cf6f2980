/*
 * Response of type 63 holding only the sequence number it is constructed with, which ResponseTable
 * uses as its key.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallCompleteTransferResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(CallCompleteTransferResponse.class);

  public CallCompleteTransferResponse() {
    super(63);
  }

  public CallCompleteTransferResponse(int sequenceNumber) {
    super(63, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
