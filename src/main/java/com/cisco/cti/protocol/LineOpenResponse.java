/*
 * Response carrying the opened line's handle as call manager ID and line ID, plus the auto-accept
 * status; the three ints add 12 bytes to the fixed part.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineOpenResponse extends Response {
  public int lineCallManagerID;
  public int lineID;
  public int autoAcceptStatus;
  private static final Field[] serializableFields = calculateSerializableFields(LineOpenResponse.class);

  public LineOpenResponse() {
    super(38);
  }

  public LineOpenResponse(int sequenceNumber) {
    super(38, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
