/*
 * Reply of type 125 to the forward info request of type 124, carrying the forwarding entries in
 * CtiFwdArray.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineGetForwardInfoResponse extends Response {
  /**
   * This is null until it is decoded, unlike forwardArray in LineForwardEvent, which starts empty.
   */
  public CtiCallForwardInformation[] CtiFwdArray;
  private static final Field[] serializableFields = calculateSerializableFields(LineGetForwardInfoResponse.class);

  public LineGetForwardInfoResponse() {
    super(125);
  }

  public LineGetForwardInfoResponse(int sequenceNumber) {
    super(125, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
