/*
 * Response with message ID 19 that declares its own callManagerID and deviceID for the registered
 * device; both stay 0 after either constructor until they are assigned.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceRegisterDeviceResponse extends Response {
  public int callManagerID;
  public int deviceID;
  private static final Field[] serializableFields = calculateSerializableFields(DeviceRegisterDeviceResponse.class);

  public DeviceRegisterDeviceResponse() {
    super(19);
  }

  public DeviceRegisterDeviceResponse(int sequenceNumber) {
    super(19, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
