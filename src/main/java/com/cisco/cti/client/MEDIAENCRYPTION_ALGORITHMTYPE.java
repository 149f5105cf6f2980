/*
 * Holds a single media encryption algorithm code, AES_128_COUNTER, with value 1.
 */
package com.cisco.cti.client;

/**
 * 
 * Encryption algorithm used
 */

public class MEDIAENCRYPTION_ALGORITHMTYPE {
    
    public static final int AES_128_COUNTER = 1;

}
