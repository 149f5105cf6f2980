// Stand-in for the JSAFE crypto library's random number generator, which no Maven Central package
// serves: only the calls CCMEncryption makes, handing on to java.security.SecureRandom.
package com.rsa.jsafe;

import java.security.SecureRandom;

public class JSAFE_SecureRandom extends SecureRandom {

    /** The algorithm and provider names are not used: the JDK's default SecureRandom serves. */
    public static JSAFE_SecureRandom getInstance(String algorithm, String provider) {
        return new JSAFE_SecureRandom();
    }

    public void seed(byte[] seed) {
        setSeed(seed);
    }
}
