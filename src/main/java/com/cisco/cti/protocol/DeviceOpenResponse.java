/*
 * Response with message ID 17 that declares its own callManagerID and deviceID, the pair device
 * requests address a device by; neither constructor sets them.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceOpenResponse extends Response {
  public int callManagerID;
  public int deviceID;
  private static final Field[] serializableFields = calculateSerializableFields(DeviceOpenResponse.class);

  public DeviceOpenResponse() {
    super(17);
  }

  public DeviceOpenResponse(int sequenceNumber) {
    super(17, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
