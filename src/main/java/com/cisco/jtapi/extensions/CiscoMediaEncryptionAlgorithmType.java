package com.cisco.jtapi.extensions;

/** Interface for Media Encryption Algorithm Types
 */
public interface CiscoMediaEncryptionAlgorithmType {
    
    /**
     * Indicates that the algorithm used is AES128 Counter Mode encryption
     */
    public static final int AES_128_COUNTER = 1;
    
}
