/*
 * A java.util.logging handler that appends each loggable record's raw message, one UTF-8 line per
 * record with no formatter, to a file and rolls the file by size. The constructor opens the file
 * for appending and starts the byte count at the file's existing length. publish rolls before any
 * write that would push past maxSizeInBytes, then writes and flushes the line. publish and close
 * are synchronized, so concurrent loggers don't interleave a write with a roll.
 */
package io.trino.plugin.hive.ta.log;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.logging.ErrorManager;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

public class RollingFileHandler
        extends Handler
{
    private final String filename;
    private final int maxHistory;
    private final long maxSizeInBytes;
    private OutputStream output;
    /**
     * This is the byte length of the current file: set from disk on each open and raised after
     * each write.
     */
    private long size;

    public RollingFileHandler(String filename, int maxHistory, long maxSizeInBytes)
    {
        this.filename = filename;
        this.maxHistory = maxHistory;
        this.maxSizeInBytes = maxSizeInBytes;
        try {
            open();
        }
        catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public synchronized void publish(LogRecord record)
    {
        if (!isLoggable(record)) {
            return;
        }
        byte[] line = (record.getMessage() + System.lineSeparator()).getBytes(StandardCharsets.UTF_8);
        try {
            // The size > 0 test means a line longer than the limit goes into an empty file instead
            // of forcing a roll. Example with a 10-byte limit: after "first\n" (6 bytes),
            // "second\n" (7) gives 13, so the file rolls first.
            if (size > 0 && size + line.length > maxSizeInBytes) {
                roll();
            }
            output.write(line);
            output.flush();
            size += line.length;
        }
        catch (IOException e) {
            // A failed write is reported to the handler's ErrorManager rather than thrown to the
            // logging caller, and size is not advanced.
            reportError(null, e, ErrorManager.WRITE_FAILURE);
        }
    }

    @Override
    public void flush() {}

    @Override
    public synchronized void close()
    {
        try {
            output.close();
        }
        catch (IOException e) {
            reportError(null, e, ErrorManager.CLOSE_FAILURE);
        }
    }

    private void open()
            throws IOException
    {
        Path file = Paths.get(filename).toAbsolutePath();
        // Missing parent directories are created, so a configured log path under a new directory
        // works on first use.
        Files.createDirectories(file.getParent());
        output = Files.newOutputStream(file, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        size = Files.size(file);
    }

    // the current file becomes <filename>.1, older ones move up by one, and the oldest past maxHistory is overwritten
    private void roll()
            throws IOException
    {
        output.close();
        // The loop counts down so that each move lands on a slot already moved away. With
        // maxHistory 2, .1 is moved to .2 (replacing it) before the current file becomes .1; with
        // maxHistory 1 the loop does nothing.
        for (int i = maxHistory - 1; i >= 1; i--) {
            Path older = Paths.get(filename + "." + i);
            if (Files.exists(older)) {
                Files.move(older, Paths.get(filename + "." + (i + 1)), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Files.move(Paths.get(filename), Paths.get(filename + ".1"), StandardCopyOption.REPLACE_EXISTING);
        open();
    }
}
