/*
 * Response with message ID 211 holding one int, deviceState, which stays 0 after either
 * constructor until it is assigned; the field list is computed once per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceGetDeviceStateResponse extends Response {
  public int deviceState;
  private static final Field[] serializableFields = calculateSerializableFields(DeviceGetDeviceStateResponse.class);

  public DeviceGetDeviceStateResponse() {
    super(211);
  }

  public DeviceGetDeviceStateResponse(int sequenceNumber) {
    super(211, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
