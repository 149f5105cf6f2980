/*
 * Reply of type 83 with a consult line and its partition, the same fields as the conference setup
 * reply of type 81.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallSetupTransferResponse extends Response {
  public String consultLine;
  public String consultLinePartition;
  private static final Field[] serializableFields = calculateSerializableFields(CallSetupTransferResponse.class);

  public CallSetupTransferResponse() {
    super(83);
  }

  public CallSetupTransferResponse(int sequenceNumber) {
    super(83, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
