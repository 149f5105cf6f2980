/*
 * Reply of type 71 that declares no data of its own. Its two constructors differ only in also
 * passing a sequence number to Response.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallPlayToneResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(CallPlayToneResponse.class);

  public CallPlayToneResponse() {
    super(71);
  }

  public CallPlayToneResponse(int sequenceNumber) {
    super(71, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
