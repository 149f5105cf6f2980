/*
 * Provider event naming the feature, device, dialed digits, globalized calling party and three
 * party records; its own fixed part takes 4 + 6 × 8 = 52 bytes.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Provider event of type 133: a registered feature was activated on a device.
 */
public final class ProviderFeatureActivatedEvent extends ProviderEvent {
  public int featureID;
  public String deviceName;
  public String dialedDigits;
  public String globalizedCallingParty;
  /**
   * These start as new instances, and reading always sets fresh ones made by their no-argument
   * constructors, so none is null afterwards.
   */
  public CtiPartyInfo calledPartyInfo = new CtiPartyInfo();
  public CtiPartyInfo callingPartyInfo = new CtiPartyInfo();
  public CtiRedirectPartyInfo redirectPartyInfo = new CtiRedirectPartyInfo();
  private static final Field[] serializableFields = calculateSerializableFields(ProviderFeatureActivatedEvent.class);

  public ProviderFeatureActivatedEvent() {
    super(133);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
