package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * A party number and its partition, as in a feature-activated event.
 */
public final class CtiPartyInfo extends ProtocolElement {
  /**
   * Both strings start null; the element has only a no-arg constructor.
   */
  public String partyDN;
  public String partition;
  private static final Field[] serializableFields = calculateSerializableFields(CtiPartyInfo.class);

  public CtiPartyInfo() {
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
