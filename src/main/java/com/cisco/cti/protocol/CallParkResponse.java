/*
 * Reply of type 142, one above the park request's 141, carrying where the call was parked in a
 * String that is null until set.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallParkResponse extends Response {
  public String ParkedAt;
  private static final Field[] serializableFields = calculateSerializableFields(CallParkResponse.class);

  public CallParkResponse() {
    super(142);
  }

  /**
   * Unlike the request constructors, this passes the type code before the sequence number.
   */
  public CallParkResponse(int sequenceNumber) {
    super(142, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
