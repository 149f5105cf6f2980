/*
 * Response with message ID 29 and no body fields; the field list is computed once at class
 * initialization and shared by every instance.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceSetLampModeResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(DeviceSetLampModeResponse.class);

  public DeviceSetLampModeResponse() {
    super(29);
  }

  public DeviceSetLampModeResponse(int sequenceNumber) {
    super(29, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
