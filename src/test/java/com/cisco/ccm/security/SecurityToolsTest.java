/*
 * Runs two command-line tools through their main methods with standard output captured.
 * EncryptString's printed hex must match its output file, change from run to run and decrypt back
 * through CCMEncryption. HashString must print the SHA-1 hex of its input, and with no arguments
 * both tools must print their usage.
 */
package com.cisco.ccm.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

public class SecurityToolsTest {

    interface Program {
        void main(String[] args) throws Exception;
    }

    /**
     * Swaps System.out for a buffer while the program runs and restores it in finally, so a
     * failing main doesn't leave the test run's output redirected; the text comes back trimmed of
     * its trailing newline.
     */
    static String run(Program program, String... args) throws Exception {
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            program.main(args);
        } finally {
            System.setOut(saved);
        }
        return out.toString().trim();
    }

    @Test
    public void encryptStringPrintsAndWritesIvAndCipherTextThatDecryptsBack() throws Exception {
        File file = File.createTempFile("encrypted", ".txt");
        file.deleteOnExit();
        String hex = run(EncryptString::main, "s3cret-password!", file.getPath());
        // 16 bytes of IV, then 16 characters padded to two AES blocks
        assertTrue(hex, hex.matches("[0-9a-f]{96}"));
        assertEquals(hex, new String(Files.readAllBytes(file.toPath())).trim());
        // Encrypting the same text again must give different hex, so the output is not fixed by
        // the password alone.
        assertNotEquals(hex, run(EncryptString::main, "s3cret-password!"));
        assertEquals("s3cret-password!",
                new CCMEncryption((IEncLogger) null).decryptPassword(CCMEncryption.hexToByte(hex)));
    }

    @Test
    public void hashStringPrintsTheSha1Hex() throws Exception {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", run(HashString::main, "abc"));
    }

    @Test
    public void withNoArgumentTheToolsPrintTheirUsage() throws Exception {
        assertTrue(run(EncryptString::main).startsWith("USAGE"));
        assertTrue(run(HashString::main).startsWith("USAGE"));
    }
}
