/*
 * Reply of type 99 to a line fetch, holding LineInfo entries in info together with the more flag.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetLineInfoFetchResponse extends Response {
  /**
   * This is null in a new instance, and more is false, until decoding or assignment fills them.
   */
  public LineInfo[] info;
  public boolean more;
  private static final Field[] serializableFields = calculateSerializableFields(GetLineInfoFetchResponse.class);

  public GetLineInfoFetchResponse() {
    super(99);
  }

  public GetLineInfoFetchResponse(int sequenceNumber) {
    super(99, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
