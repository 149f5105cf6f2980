/*
 * Reply of type 23, one above the close request's 22, declaring no fields of its own.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceCloseResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(DeviceCloseResponse.class);

  public DeviceCloseResponse() {
    super(23);
  }

  public DeviceCloseResponse(int sequenceNumber) {
    super(23, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
