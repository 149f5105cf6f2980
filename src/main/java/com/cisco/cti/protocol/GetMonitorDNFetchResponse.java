/*
 * Reply of type 148 to the fetch request of type 147, carrying DNInfo entries in dninfo along with
 * the more flag.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetMonitorDNFetchResponse extends Response {
  /**
   * This is null in a new instance, and more is false, until decoding or assignment sets them.
   */
  public DNInfo[] dninfo;
  public boolean more;
  private static final Field[] serializableFields = calculateSerializableFields(GetMonitorDNFetchResponse.class);

  public GetMonitorDNFetchResponse() {
    super(148);
  }

  public GetMonitorDNFetchResponse(int sequenceNumber) {
    super(148, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
