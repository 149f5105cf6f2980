/*
 * Checks the locale texts of the settings program. One test scans the jtprefsFrame source for
 * getString calls with a literal key and requires English text for each. The other test writes
 * Deutsch.properties into Locale_files, picks it, saves the choice and reloads it. It then checks
 * that the choice was kept, that keys come from the German file and that keys missing there fall
 * back to English.
 */
package com.cisco.services.jtprefs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JTAPILocalePropertiesTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void everyKeyTheProgramReadsHasItsEnglishText() throws Exception {
        // The path is relative, so the test must run from the project root. ISO-8859-1 decodes any
        // byte.
        String program = new String(Files.readAllBytes(Paths.get(
                "src/main/java/com/cisco/services/jtprefs/jtprefsFrame.java")),
                StandardCharsets.ISO_8859_1);
        JTAPILocaleProperties text = new JTAPILocaleProperties(temp.getRoot() + File.separator);
        // Only literal keys made of word characters match; keys built at run time are not checked.
        Matcher key = Pattern.compile("getString\\(\\s*\"(\\w+)\"").matcher(program);
        int keys = 0;
        for (; key.find(); keys++) {
            assertNotNull(key.group(1), text.getString(key.group(1)));
        }
        // Fails if the pattern finds nothing, so an empty scan cannot pass.
        assertTrue("no key found", keys > 0);
    }

    @Test
    public void theLanguageChosenIsSaved() throws Exception {
        File directory = temp.newFolder("Locale_files");
        FileWriter german = new FileWriter(new File(directory, "Deutsch.properties"));
        german.write("KEY_CANCEL=Abbrechen\nKEY_LANGUAGE_NAME=Sprache\n");
        german.close();
        String path = temp.getRoot() + File.separator;

        JTAPILocaleProperties text = new JTAPILocaleProperties(path);
        // English comes first, then the languages found in Locale_files.
        assertArrayEquals(new String[] {"English", "Deutsch"}, text.getAvailableLanguages());
        text.setLanguage("Deutsch");
        text.save();

        text = new JTAPILocaleProperties(path);
        assertEquals("Deutsch", text.getString("KEY_LANGUAGE"));
        assertEquals("Abbrechen", text.getString("KEY_CANCEL"));
        // KEY_OK is absent from the German file, so its English text "OK" is returned.
        assertEquals("OK", text.getString("KEY_OK"));
        assertEquals(new File(directory, "jtapilocale.properties").getPath(),
                text.getLocaleWorkDirectory());
    }
}
