package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Security indicator of one call leg in a device snapshot.
 */
public final class CtiCallSecurityInfo extends ProtocolElement {
  /**
   * These two ints name the call leg instead of a CtiCallHandle; all three fields start at 0.
   */
  public int callCallManagerID;
  public int callLegID;
  public int securityIndicator;
  private static final Field[] serializableFields = calculateSerializableFields(CtiCallSecurityInfo.class);

  public CtiCallSecurityInfo() {
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
