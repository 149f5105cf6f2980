/*
 * Reply of type 158, one above request 157, with no fields of its own beyond the cached field
 * list.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceChangeRTPDefaultResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(DeviceChangeRTPDefaultResponse.class);

  public DeviceChangeRTPDefaultResponse() {
    super(158);
  }

  public DeviceChangeRTPDefaultResponse(int sequenceNumber) {
    super(158, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
