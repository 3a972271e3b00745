/*
 * Checks that the oss and us3 schemes, mapped through fs.<scheme>.impl to the two caching file
 * system classes, resolve to those classes and read an object's bytes back unchanged. The object
 * is a local temp file. Its URI puts a bucket name as the authority and the file's absolute local
 * path as the path.
 */
package io.trino.plugin.hive.rubix;

import java.nio.file.Files;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FSDataInputStream;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

public class TestCachingFileSystems
{
    @Test
    public void testReadThroughCache(@TempDir java.nio.file.Path directory)
            throws Exception
    {
        byte[] data = "object bytes".getBytes();
        java.nio.file.Path object = Files.write(directory.resolve("object"), data);
        Configuration configuration = new Configuration();
        configuration.set("fs.oss.impl", CachingTrinoJindoOssFileSystem.class.getName());
        configuration.set("fs.us3.impl", CachingTrinoUs3FileSystem.class.getName());
        // Rubix reads its cluster manager class from this property; the test names Rubix's
        // DummyClusterManager.
        configuration.set("rubix.cluster.manager.prestosql.class", "com.qubole.rubix.core.utils.DummyClusterManager");

        assertRead(new Path("oss://bucket" + object), configuration, CachingTrinoJindoOssFileSystem.class, data);
        assertRead(new Path("us3://bucket" + object), configuration, CachingTrinoUs3FileSystem.class, data);
    }

    private static void assertRead(Path path, Configuration configuration, Class<?> fileSystemClass, byte[] data)
            throws Exception
    {
        // Path.getFileSystem picks the class from fs.<scheme>.impl, so the instance check shows
        // the mapping set above took effect.
        FileSystem fileSystem = path.getFileSystem(configuration);
        assertInstanceOf(fileSystemClass, fileSystem);
        try (FSDataInputStream in = fileSystem.open(path)) {
            assertArrayEquals(data, in.readAllBytes());
        }
    }
}
