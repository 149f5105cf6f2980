/*
 * Empty reply of type 225 to the intercom change request of type 224.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineIntercomSpeedDialInfoChangeResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(LineIntercomSpeedDialInfoChangeResponse.class);

  public LineIntercomSpeedDialInfoChangeResponse() {
    super(225);
  }

  public LineIntercomSpeedDialInfoChangeResponse(int sequenceNumber) {
    // The type comes first and the sequence number second, the reverse of the order in Request's
    // constructor.
    super(225, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
