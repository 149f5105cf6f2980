/*
 * Response of type 173 with no fields of its own. ResponseTable drops it unless a request with its
 * sequence number was entered as pending.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallDirectTransferResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(CallDirectTransferResponse.class);

  public CallDirectTransferResponse() {
    super(173);
  }

  public CallDirectTransferResponse(int sequenceNumber) {
    super(173, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
