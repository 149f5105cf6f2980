/*
 * Reply of type 243, one above the set request's 242, declaring no fields of its own.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceDNDSetResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(DeviceDNDSetResponse.class);

  public DeviceDNDSetResponse() {
    super(243);
  }

  public DeviceDNDSetResponse(int sequenceNumber) {
    super(243, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
