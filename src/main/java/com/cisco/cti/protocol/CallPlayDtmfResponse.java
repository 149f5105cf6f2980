/*
 * Reply of type 69, one above the play-DTMF request's 68. It declares no fields of its own beyond
 * the cached field list.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallPlayDtmfResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(CallPlayDtmfResponse.class);

  public CallPlayDtmfResponse() {
    super(69);
  }

  public CallPlayDtmfResponse(int sequenceNumber) {
    super(69, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
