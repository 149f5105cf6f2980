/*
 * Response with message ID 199 and no body; the constructor taking a sequence number builds it
 * with that number instead of leaving it to the one-argument Response constructor.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceExistingMediaResourceResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(DeviceExistingMediaResourceResponse.class);

  public DeviceExistingMediaResourceResponse() {
    super(199);
  }

  public DeviceExistingMediaResourceResponse(int sequenceNumber) {
    super(199, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
