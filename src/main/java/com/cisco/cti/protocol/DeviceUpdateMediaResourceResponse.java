/*
 * Response with message ID 187 and no body; the two constructors differ only in whether a sequence
 * number is passed to Response.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceUpdateMediaResourceResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(DeviceUpdateMediaResourceResponse.class);

  public DeviceUpdateMediaResourceResponse() {
    super(187);
  }

  public DeviceUpdateMediaResourceResponse(int sequenceNumber) {
    super(187, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
