/*
 * Resolves a Hadoop FileSystem for a path by the path's scheme, using one Configuration given at
 * construction, which must not be null. Path.getFileSystem may hand back Hadoop's cached instance
 * unless fs.<scheme>.impl.disable.cache is set, which TestHadoopFileUtil uses to get distinct
 * instances.
 */
package io.trino.plugin.hive;

import java.io.IOException;
import java.util.Objects;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

public class HdfsEnvironment
{
    private final Configuration configuration;

    public HdfsEnvironment(Configuration configuration)
    {
        this.configuration = Objects.requireNonNull(configuration, "configuration is null");
    }

    public FileSystem getFileSystem(HdfsContext context, Path path)
            throws IOException
    {
        return path.getFileSystem(configuration);
    }

    public static class HdfsContext
    {
    }
}
