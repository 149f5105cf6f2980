/*
 * Response with message ID 184 and no body fields; one constructor leaves the sequence number to
 * the one-argument Response constructor, the other passes it explicitly.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceDeallocateMediaResourceResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(DeviceDeallocateMediaResourceResponse.class);

  public DeviceDeallocateMediaResourceResponse() {
    super(184);
  }

  public DeviceDeallocateMediaResourceResponse(int sequenceNumber) {
    super(184, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
