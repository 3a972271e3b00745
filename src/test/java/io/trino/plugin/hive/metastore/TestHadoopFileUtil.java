/*
 * Tests HadoopFileUtil.rename on the local file system through HdfsEnvironment in three cases: a
 * plain move, a move where source and target resolve to two different FileSystem instances, and a
 * file system whose rename throws. Every case goes through assertMoved. It writes a fresh source
 * file, removes any target, and requires rename to return true, the source to be gone and the
 * target to hold the data.
 */
package io.trino.plugin.hive.metastore;

import io.trino.plugin.hive.HdfsEnvironment;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.fs.RawLocalFileSystem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class TestHadoopFileUtil
{
    /**
     * HdfsContext has no state, so one shared instance serves every call.
     */
    private static final HdfsEnvironment.HdfsContext CONTEXT = new HdfsEnvironment.HdfsContext();

    /**
     * An instance field, so each test gets its own empty directory.
     */
    @TempDir
    java.nio.file.Path directory;

    @Test
    public void testRenameOnOneFileSystem()
            throws Exception
    {
        assertMoved(new HdfsEnvironment(new Configuration()));
    }

    @Test
    public void testRenameAcrossFileSystemsCopies()
            throws Exception
    {
        Configuration configuration = new Configuration();
        // Disabling the cache for the file scheme makes every getFileSystem call build a new
        // instance, so source and target go through different objects. The assertion below proves
        // that before the move is checked.
        configuration.setBoolean("fs.file.impl.disable.cache", true);
        HdfsEnvironment environment = new HdfsEnvironment(configuration);
        Path path = new Path(directory.toUri());
        assertTrue(environment.getFileSystem(CONTEXT, path) != environment.getFileSystem(CONTEXT, path));
        assertMoved(environment);
    }

    @Test
    public void testRefusedRename()
            throws Exception
    {
        // Even when the file system throws an IOException about an encryption zone, the move must
        // still complete. An IOException saying "Permission denied" must instead come out of
        // rename with its message unchanged.
        assertMoved(refusingRename("/source can't be moved into an encryption zone."));
        IOException e = assertThrows(IOException.class, () -> assertMoved(refusingRename("Permission denied")));
        assertEquals("Permission denied", e.getMessage());
    }

    private void assertMoved(HdfsEnvironment environment)
            throws Exception
    {
        java.nio.file.Path source = Files.writeString(directory.resolve("source"), "data");
        java.nio.file.Path dest = directory.resolve("dest");
        // The target is removed because testRefusedRename calls assertMoved twice in one
        // directory, and the first call leaves "dest" behind.
        Files.deleteIfExists(dest);
        assertTrue(HadoopFileUtil.rename(new Path(source.toUri()), new Path(dest.toUri()), environment, CONTEXT));
        assertFalse(Files.exists(source));
        assertEquals("data", Files.readString(dest));
    }

    private static HdfsEnvironment refusingRename(String message)
            throws IOException
    {
        // This file system's rename always throws, so rename must reach the result some other way
        // or fail.
        FileSystem fileSystem = new RawLocalFileSystem()
        {
            @Override
            public boolean rename(Path source, Path dest)
                    throws IOException
            {
                throw new IOException(message);
            }
        };
        fileSystem.initialize(URI.create("file:///"), new Configuration());
        return new HdfsEnvironment(new Configuration())
        {
            @Override
            public FileSystem getFileSystem(HdfsContext context, Path path)
            {
                return fileSystem;
            }
        };
    }
}
