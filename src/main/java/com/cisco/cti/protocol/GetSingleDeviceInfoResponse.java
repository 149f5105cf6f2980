/*
 * Response that holds one DeviceInfo; both constructors give LineEvent-style type code 131 to
 * Response, and serialization reads its fields through a list computed once per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetSingleDeviceInfoResponse extends Response {
  public DeviceInfo info;
  private static final Field[] serializableFields = calculateSerializableFields(GetSingleDeviceInfoResponse.class);

  public GetSingleDeviceInfoResponse() {
    super(131);
  }

  public GetSingleDeviceInfoResponse(int invokeID, DeviceInfo info) {
    super(131, invokeID);
    this.info = info;
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
