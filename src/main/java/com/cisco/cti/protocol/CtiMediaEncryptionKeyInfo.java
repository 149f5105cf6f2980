package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Media encryption key of a reception or transmission key event, with the security indicator
 * of the stream.
 */
public final class CtiMediaEncryptionKeyInfo extends ProtocolElement {
  public int algorithmID;
  /**
   * Nothing here ties keyLength to key.length or saltLength to salt.length, so whoever fills the
   * element sets both.
   */
  public int keyLength;
  public int saltLength;
  public byte[] key;
  public byte[] salt;
  public boolean isMKIPresent;
  public int keyDerivationRate;
  public int securityIndicator;
  private static final Field[] serializableFields = calculateSerializableFields(CtiMediaEncryptionKeyInfo.class);

  public CtiMediaEncryptionKeyInfo() {
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
