/*
 * Reply of type 202 to the request of type 201; it carries back an autoAcceptStatus value.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineAutoAcceptChangeResponse extends Response {
  public int autoAcceptStatus;
  private static final Field[] serializableFields = calculateSerializableFields(LineAutoAcceptChangeResponse.class);

  public LineAutoAcceptChangeResponse() {
    super(202);
  }

  public LineAutoAcceptChangeResponse(int sequenceNumber) {
    // The type comes first and the sequence number second, the reverse of the order in the Request
    // constructor.
    super(202, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
