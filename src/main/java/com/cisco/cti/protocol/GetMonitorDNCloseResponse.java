/*
 * Empty reply of type 150 to the close request of type 149; it adds no fields of its own.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetMonitorDNCloseResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(GetMonitorDNCloseResponse.class);

  public GetMonitorDNCloseResponse() {
    super(150);
  }

  public GetMonitorDNCloseResponse(int sequenceNumber) {
    // The type 150 comes first and the sequence number second, the reverse of Request's order.
    super(150, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
