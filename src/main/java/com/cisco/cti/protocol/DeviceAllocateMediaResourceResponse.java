/*
 * Reply of type 181, one above the allocate request's 180, declaring no fields of its own. Its two
 * constructors differ only in passing a sequence number.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceAllocateMediaResourceResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(DeviceAllocateMediaResourceResponse.class);

  public DeviceAllocateMediaResourceResponse() {
    super(181);
  }

  public DeviceAllocateMediaResourceResponse(int sequenceNumber) {
    super(181, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
