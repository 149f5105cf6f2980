/*
 * Exercises LogFileTraceWriter, which writes numbered log files named prefix, index and extension
 * into a directory and records the last index in a prefix.index file. Each test builds writers in
 * a per-test temporary folder, calls println(text, 7), close and the getters, then reads the files
 * back. Between them the tests check rollover by size, wrapping after maxFiles, resuming from the
 * index, directory choice and the minimums on count and size.
 */
package com.cisco.services.tracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogFileTraceWriterTest {

    /**
     * JUnit makes a new folder before each test and deletes it afterwards, so no test sees another
     * test's files or index.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** A message that counts 1010 bytes: 9 of them fill a 10 KB file up to its threshold. */
    static String message(int n) {
        StringBuffer b = new StringBuffer("line " + n + " ");
        while (b.length() < 1000) b.append('x');
        return b.toString();
    }

    static List<String> lines(File file) throws Exception {
        return Files.readAllLines(file.toPath());
    }

    @Test
    public void rollsOverWithinOneKilobyteOfTheSizeAndWrapsAfterTheLastFile() throws Exception {
        String dir = temp.getRoot().getPath();
        LogFileTraceWriter writer = new LogFileTraceWriter(dir, "", "t", "log", 3, 10 * 1024, true);
        for (int n = 1; n <= 28; n++) writer.println(message(n), 7);
        writer.close();
        // 9 lines a file; line 28 starts over in file 1
        assertEquals(1, writer.getCurrentFile());
        List<String> first = lines(new File(dir, "t1.log"));
        assertEquals(1, first.size());
        assertTrue(first.get(0).startsWith("7: line 28 "));
        List<String> second = lines(new File(dir, "t2.log"));
        assertEquals(9, second.size());
        assertTrue(second.get(0).startsWith("7: line 10 "));
        assertTrue(lines(new File(dir, "t3.log")).get(8).startsWith("7: line 27 "));
        // The index names the file written last, which after the wrap is 1.
        assertTrue(new String(Files.readAllBytes(new File(dir, "t.index").toPath()))
                .contains("indexOfLastLogFile=1"));
    }

    @Test
    public void aNewWriterGoesOnAfterTheIndexAndPadsTheIndexToTheDigitsOfMaxFiles() throws Exception {
        String dir = temp.getRoot().getPath();
        new LogFileTraceWriter(dir, null, "t", "log", 12, 10 * 1024, true).close();
        // The extension's leading dot still gives t02.log, and 12 files take two digits, so names
        // run t01 to t12; this writer reads index 1 from the first writer and goes on at 2.
        LogFileTraceWriter writer = new LogFileTraceWriter(dir, null, "t", ".log", 12, 10 * 1024, true);
        writer.println("hello", 7);
        writer.close();
        assertEquals(2, writer.getCurrentFile());
        assertTrue(new File(dir, "t01.log").exists());
        assertEquals("7: hello", lines(new File(dir, "t02.log")).get(0));
    }

    @Test
    public void theSameDirectoryIsReusedOrANewNumberedOneIsMade() throws Exception {
        File root = temp.getRoot();
        // With reuse true both writers share Traces, so the second one reads the index and opens
        // t2.log.
        new LogFileTraceWriter(root.getPath(), "Traces", "t", "log", 2, 0, true).close();
        new LogFileTraceWriter(root.getPath(), "Traces", "t", "log", 2, 0, true).close();
        assertTrue(new File(root, "Traces/t1.log").exists());
        assertTrue(new File(root, "Traces/t2.log").exists());

        assertTrue(new File(root, "Run_7").mkdir());
        assertTrue(new File(root, "Run_x").mkdir());
        // With reuse false each writer makes Run_ plus one more than the highest numeric suffix,
        // so Run_7 leads to Run_8 and then Run_9, and Run_x is passed over; each new directory
        // starts at t1.
        new LogFileTraceWriter(root.getPath(), "Run", "t", "log", 2, 0, false).close();
        new LogFileTraceWriter(root.getPath(), "Run", "t", "log", 2, 0, false).close();
        assertTrue(new File(root, "Run_8/t1.log").exists());
        assertTrue(new File(root, "Run_9/t1.log").exists());
        assertFalse(new File(root, "Run_9/t2.log").exists());
    }

    @Test
    public void aMissingPathIsMadeAndAnUnusablePathFallsBackToTheWorkingDirectory() throws Exception {
        File missing = new File(temp.getRoot(), "a/b");
        new LogFileTraceWriter(missing.getPath(), "", "t", "log", 2, 0, true).close();
        assertTrue(new File(missing, "t1.log").exists());

        File plainFile = temp.newFile("plain");
        // The nanoTime suffix keeps the name clear of files already in the working directory, and
        // the finally block removes both files the writer leaves there.
        String base = "fallback" + System.nanoTime();
        File inWorkingDir = new File(base + "1.log");
        File index = new File(base + ".index");
        try {
            // A path under a plain file can't be made as a directory, so the files land in the
            // working directory.
            new LogFileTraceWriter(new File(plainFile, "sub").getPath(), "", base, "log", 2, 0, true).close();
            assertTrue(inWorkingDir.exists());
        } finally {
            inWorkingDir.delete();
            index.delete();
        }
    }

    @Test
    public void theFileCountAndSizeAreRaisedToTheirMinimumsButTheSettersTakeAnyValue() throws Exception {
        String dir = temp.getRoot().getPath();
        // 1 file and 100 bytes are below the minimums, so the constructor raises both.
        LogFileTraceWriter writer = new LogFileTraceWriter(dir, "", "t", "log", 1, 100, true);
        assertEquals(LogFileTraceWriter.MIN_FILES, writer.getMaxFiles());
        assertEquals(LogFileTraceWriter.MIN_FILE_SIZE, writer.getMaxFileSize());
        // a 10 KB file still takes 9 lines
        for (int n = 1; n <= 10; n++) writer.println(message(n), 7);
        assertEquals(2, writer.getCurrentFile());
        // The setters do not clamp, so a count of 1 and a size of 2048 stand as given.
        writer.setMaxFiles(1);
        writer.setMaxFileSize(2048);
        assertEquals(1, writer.getMaxFiles());
        assertEquals(2048, writer.getMaxFileSize());
        writer.println(message(11), 7);
        writer.close();
        // over the new size and past the new count: back to file 1
        assertEquals(1, writer.getCurrentFile());
        assertTrue(lines(new File(dir, "t1.log")).get(0).startsWith("7: line 11 "));
    }
}
