/*
 * Reply of type 135 that returns device data as a raw byte array, null until assigned. Event 136
 * carries such data the same way.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceDataPassThroughResponse extends Response {
  public byte[] deviceDataObj;
  private static final Field[] serializableFields = calculateSerializableFields(DeviceDataPassThroughResponse.class);

  public DeviceDataPassThroughResponse() {
    super(135);
  }

  public DeviceDataPassThroughResponse(int sequenceNumber) {
    super(135, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
