/*
 * Response of type 229 with no fields of its own. The sequence-number constructor lets
 * ResponseTable match it, while the no-arg one passes only the type.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallIntercomTalkbackResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(CallIntercomTalkbackResponse.class);

  public CallIntercomTalkbackResponse() {
    super(229);
  }

  public CallIntercomTalkbackResponse(int sequenceNumber) {
    super(229, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
