/*
 * Empty reply of type 232 to the start-monitoring request of type 231.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineCallStartMonitoringResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(LineCallStartMonitoringResponse.class);

  public LineCallStartMonitoringResponse() {
    super(232);
  }

  public LineCallStartMonitoringResponse(int sequenceNumber) {
    // The type comes first and the sequence number second, the reverse of the order in the Request
    // constructor.
    super(232, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
