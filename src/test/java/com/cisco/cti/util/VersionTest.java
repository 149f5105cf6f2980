/*
 * Runs Version.main with System.out captured and compares the printed text. With no argument it
 * prints the version line, and with a name it prints that name's manifest attribute lines.
 */
package com.cisco.cti.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class VersionTest {

    static String run(String... args) {
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            Version.main(args);
        } finally {
            // Restored in finally, so a main that throws cannot leave later tests writing into the
            // capture buffer.
            System.setOut(saved);
        }
        // Carriage returns are removed so that the expected strings, which use plain newlines,
        // match on any platform.
        return out.toString().replace("\r", "");
    }

    @Test
    public void printsTheVersionOrTheManifestLines() {
        assertEquals("7.1(2.10000)-3 Release\n", run());
        assertEquals("Implementation-Title: Library\n"
                + "Implementation-Version: 7.1(2.10000)-3 Release\n"
                + "Implementation-Vendor: Acme Corporation\n", run("Library"));
    }
}
