/*
 * Holds the media encryption parameters handed to the constructor and returns them through
 * getters. Nothing is validated or changed. The key and salt arrays are kept and returned as the
 * same references, not copies, so a change made to one array shows through every holder of it.
 */
package com.cisco.cti.client;

/**
 * The media encryption key of a reception or transmission key event.
 */
public final class CCNMediaEncryptionKeyInfo
{
    private int algorithmID;
    private int keyLength;
    /**
     * The lengths are stored as given; nothing ties them to the actual lengths of the key and salt
     * arrays.
     */
    private int saltLength;
    private byte[] key;
    private byte[] salt;
    private boolean isMKIPresent;
    private int keyDerivationRate;

    public CCNMediaEncryptionKeyInfo(int algorithmID, int keyLength, int saltLength, byte[] key, byte[] salt,
                                     boolean isMKIPresent, int keyDerivationRate)
    {
        this.algorithmID = algorithmID;
        this.keyLength = keyLength;
        this.saltLength = saltLength;
        this.key = key;
        this.salt = salt;
        this.isMKIPresent = isMKIPresent;
        this.keyDerivationRate = keyDerivationRate;
    }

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

    public final boolean getIsMKIPresent()
    {
        return isMKIPresent;
    }

    public final int getKeyDerivationRate()
    {
        return keyDerivationRate;
    }
}
