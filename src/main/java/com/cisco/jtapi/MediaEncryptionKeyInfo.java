/*
 * Holds the encryption parameters of one media stream: the constructor sets all seven fields, and
 * each public getter returns one of them unchanged; nothing in the class writes them afterwards.
 */
package com.cisco.jtapi;

/**
 * Encryption key material of one media stream; the arrays are returned as passed.
 */
public final class MediaEncryptionKeyInfo
{
    int algorithmID;
    /**
     * Key and salt lengths are stored as given, apart from the arrays themselves; the class never
     * compares them with the arrays' actual lengths.
     */
    int keyLength;
    int saltLength;
    byte[] key;
    byte[] salt;
    boolean isMKIPresent;
    int keyDerivationRate;

    MediaEncryptionKeyInfo(int _algorithmID, int _keyLength, int _saltLength, byte[] _key, byte[] _salt,
            boolean _isMKIPresent, int _keyDerivationRate)
    {
        algorithmID = _algorithmID;
        keyLength = _keyLength;
        saltLength = _saltLength;
        key = _key;
        salt = _salt;
        isMKIPresent = _isMKIPresent;
        keyDerivationRate = _keyDerivationRate;
    }

    /**
     * One of the CiscoMediaEncryptionAlgorithmType values.
     */
    public final int getAlgorithmID()
    {
        return algorithmID;
    }

    public final int getKeyLength()
    {
        return keyLength;
    }

    public final int getSaltLength()
    {
        return saltLength;
    }

    public final byte[] getKey()
    {
        return key;
    }

    public final byte[] getSalt()
    {
        return salt;
    }

    public final boolean isMKIPresent()
    {
        return isMKIPresent;
    }

    public final int getKeyDerivationRate()
    {
        return keyDerivationRate;
    }
}
