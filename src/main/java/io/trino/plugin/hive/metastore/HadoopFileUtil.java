/*
 * Moves a path to another location through the Hadoop file systems the environment resolves for
 * each path. It uses a native rename when both paths resolve to the same file system instance, and
 * otherwise copies the data and deletes the source.
 */
package io.trino.plugin.hive.metastore;

import io.trino.plugin.hive.HdfsEnvironment;

import java.io.IOException;

import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.FileUtil;
import org.apache.hadoop.fs.Path;

abstract public class HadoopFileUtil
{
    public static boolean rename(
            Path source,
            Path dest,
            HdfsEnvironment environment,
            HdfsEnvironment.HdfsContext context)
            throws IOException {
        FileSystem sourceFs = environment.getFileSystem(context, source);
        FileSystem destFs = environment.getFileSystem(context, dest);
        // This is an identity comparison, so two distinct instances for the same scheme still take
        // the copy branch.
        if (sourceFs == destFs) {
            try {
                return sourceFs.rename(source, dest);
            } catch (IOException e) {
                // renames across encryption zones are rejected, so fall back to copy and delete
                if (e.getMessage() == null || !e.getMessage().contains("encryption zone")) {
                    throw e;
                }
                // The two true flags delete the source once the copy finishes and overwrite an
                // existing destination, so the outcome matches a rename.
                return FileUtil.copy(
                        sourceFs,
                        source,
                        destFs,
                        dest,
                        true,
                        true,
                        sourceFs.getConf());
            }
        } else {
            return FileUtil.copy(
                    sourceFs,
                    source,
                    destFs,
                    dest,
                    true,
                    true,
                    sourceFs.getConf());
        }
    }
}
