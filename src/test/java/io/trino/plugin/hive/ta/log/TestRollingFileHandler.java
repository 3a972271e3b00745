/*
 * Checks rolling with maxHistory 2 and a 10-byte limit. Each message plus its line separator is
 * over half the limit, so every publish after the first rolls. "first" is pushed out past .2 by
 * the last roll, leaving fourth, third and second.
 */
package io.trino.plugin.hive.ta.log;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

public class TestRollingFileHandler
{
    @Test
    public void testRollsBySizeKeepingHistory(@TempDir Path directory)
            throws Exception
    {
        Path file = directory.resolve("audit.log");
        RollingFileHandler handler = new RollingFileHandler(file.toString(), 2, 10);
        for (String message : List.of("first", "second", "third", "fourth")) {
            handler.publish(new LogRecord(Level.INFO, message));
        }
        handler.close();

        // With "\n" as separator: "first\n" is 6 bytes, and each later line, at 6 or 7 bytes,
        // would give 12 or more with the current file, above 10, so the file rolls.
        assertEquals(List.of("fourth"), Files.readAllLines(file));
        assertEquals(List.of("third"), Files.readAllLines(directory.resolve("audit.log.1")));
        assertEquals(List.of("second"), Files.readAllLines(directory.resolve("audit.log.2")));
        assertFalse(Files.exists(directory.resolve("audit.log.3")));
    }
}
