/*
 * Reply of type 77 with no fields of its own. Its no-argument constructor passes only the type
 * code to Response.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallRedirectResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(CallRedirectResponse.class);

  public CallRedirectResponse() {
    super(77);
  }

  public CallRedirectResponse(int sequenceNumber) {
    super(77, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
