/*
 * Reply carrying the handle of the device enumeration the request started, one 4-byte int after
 * any Response fields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderGetDeviceInfoResponse extends Response {
  public int enumerationHandle;
  private static final Field[] serializableFields = calculateSerializableFields(ProviderGetDeviceInfoResponse.class);

  public ProviderGetDeviceInfoResponse() {
    super(14);
  }

  public ProviderGetDeviceInfoResponse(int sequenceNumber) {
    super(14, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
