package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * The last redirecting and the original called party of a feature-activated event.
 */
public final class CtiRedirectPartyInfo extends ProtocolElement {
  /**
   * Two number-and-partition pairs, last redirecting first and original called second; all four
   * start null.
   */
  public String lastRedirectingNumber;
  public String lastRedirectingPartition;
  public String originalCalledParty;
  public String originalPartition;
  private static final Field[] serializableFields = calculateSerializableFields(CtiRedirectPartyInfo.class);

  public CtiRedirectPartyInfo() {
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
