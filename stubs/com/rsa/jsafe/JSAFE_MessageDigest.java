// Stand-in for the JSAFE crypto library's message digest, which no Maven Central package serves:
// only the calls CCMEncryption makes, handing on to java.security.MessageDigest.
package com.rsa.jsafe;

import java.security.MessageDigest;

public class JSAFE_MessageDigest {
    private final MessageDigest digest;

    private JSAFE_MessageDigest(MessageDigest digest) {
        this.digest = digest;
    }

    /** Takes an algorithm name such as "SHA1". */
    public static JSAFE_MessageDigest getInstance(String algorithm, String provider) throws Exception {
        return new JSAFE_MessageDigest(MessageDigest.getInstance(algorithm.replaceFirst("^SHA(\\d)", "SHA-$1")));
    }

    public void digestInit() {
        digest.reset();
    }

    public void digestUpdate(byte[] input, int offset, int length) {
        digest.update(input, offset, length);
    }

    public byte[] digestFinal() {
        return digest.digest();
    }

    public void clearSensitiveData() {
        digest.reset();
    }
}
