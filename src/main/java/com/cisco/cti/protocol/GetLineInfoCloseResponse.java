/*
 * Empty reply of type 101 to the line close request of type 100; only what Response holds is
 * encoded.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetLineInfoCloseResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(GetLineInfoCloseResponse.class);

  public GetLineInfoCloseResponse() {
    super(101);
  }

  public GetLineInfoCloseResponse(int sequenceNumber) {
    // The type comes first and the sequence number second here, the reverse of Request.
    super(101, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
