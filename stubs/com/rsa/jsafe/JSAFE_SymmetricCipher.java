// Stand-in for the JSAFE crypto library's symmetric cipher, which no Maven Central package
// serves: only the calls CCMEncryption makes, handing on to javax.crypto.Cipher.
package com.rsa.jsafe;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

public class JSAFE_SymmetricCipher {
    private final Cipher cipher;
    private byte[] iv;

    private JSAFE_SymmetricCipher(Cipher cipher) {
        this.cipher = cipher;
    }

    /** Takes a transformation such as "AES128/CBC/PKCS5Padding"; the key size is given by the key. */
    public static JSAFE_SymmetricCipher getInstance(String transformation, String provider) throws Exception {
        return new JSAFE_SymmetricCipher(Cipher.getInstance(transformation.replaceFirst("^AES\\d+", "AES")));
    }

    /** Draws a block-sized IV from the random generator and keeps it for encryptInit. */
    public void generateIV(JSAFE_SecureRandom random) {
        iv = new byte[cipher.getBlockSize()];
        random.nextBytes(iv);
    }

    public byte[] getIV() {
        return iv.clone();
    }

    public JSAFE_SecretKey getBlankKey() {
        return new JSAFE_SecretKey(cipher.getAlgorithm().split("/")[0]);
    }

    /** The padded output size; unlike Cipher it may be asked before the cipher is initialised. */
    public int getOutputBufferSize(int inputLength) {
        int block = cipher.getBlockSize();
        return inputLength + block - inputLength % block;
    }

    public void encryptInit(JSAFE_SecretKey key, JSAFE_SecureRandom random) throws Exception {
        cipher.init(Cipher.ENCRYPT_MODE, key.getKeySpec(), new IvParameterSpec(iv), random);
    }

    public int encryptUpdate(byte[] input, int inputOffset, int inputLength, byte[] output, int outputOffset)
            throws Exception {
        return cipher.update(input, inputOffset, inputLength, output, outputOffset);
    }

    public int encryptFinal(byte[] output, int outputOffset) throws Exception {
        return cipher.doFinal(output, outputOffset);
    }
}
