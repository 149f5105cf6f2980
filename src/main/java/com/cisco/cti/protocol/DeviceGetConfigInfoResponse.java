/*
 * Response with message ID 195 whose two int fields, deviceType and configuredPorts, are not set
 * by either constructor, so they stay 0 until assigned.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceGetConfigInfoResponse extends Response {
  public int deviceType;
  public int configuredPorts;
  private static final Field[] serializableFields = calculateSerializableFields(DeviceGetConfigInfoResponse.class);

  public DeviceGetConfigInfoResponse() {
    super(195);
  }

  public DeviceGetConfigInfoResponse(int sequenceNumber) {
    super(195, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
