/*
 * Reply carrying a call handle as call manager ID and call ID, two ints that add 8 bytes after any
 * Response fields and are filled by deserialize.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderAllocateGlobalCallHandleResponse extends Response {
  public int callManagerID;
  public int callID;
  private static final Field[] serializableFields = calculateSerializableFields(ProviderAllocateGlobalCallHandleResponse.class);

  public ProviderAllocateGlobalCallHandleResponse() {
    super(12);
  }

  public ProviderAllocateGlobalCallHandleResponse(int sequenceNumber) {
    super(12, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
