/*
 * Reply of type 81, one above request 80, returning a consult line and its partition as Strings
 * that stay null until they are set.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallSetupConferenceResponse extends Response {
  public String consultLine;
  public String consultLinePartition;
  private static final Field[] serializableFields = calculateSerializableFields(CallSetupConferenceResponse.class);

  public CallSetupConferenceResponse() {
    super(81);
  }

  public CallSetupConferenceResponse(int sequenceNumber) {
    super(81, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
