package com.cisco.cti.util;

/**
 * Converts ints to and from the little-endian byte order of the CTI wire format
 * (Java itself is big-endian, hence "swapped").
 */
public final class Endian {
    private Endian() {
    }

    /**
     * Least significant byte first: 0x01020304 is written as 04 03 02 01 at off..off+3.
     */
    public static void toSwappedArray(int value, byte[] b, int off) {
        b[off] = (byte) value;
        b[off + 1] = (byte) (value >> 8);
        b[off + 2] = (byte) (value >> 16);
        b[off + 3] = (byte) (value >> 24);
    }

    public static int fromSwappedArray(byte[] b, int off) {
        // & 0xff stops bytes of 0x80 and above from sign-extending into the higher bits.
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
    }
}
