/*
 * Wraps the US3 file system in the RubiX caching layer, registering it under the us3 scheme and
 * reporting the PRESTOSQL cluster manager type.
 */
package io.trino.plugin.hive.rubix;

import cn.ucloud.us3.fs.US3FileSystem;

import com.qubole.rubix.core.CachingFileSystem;
import com.qubole.rubix.spi.ClusterType;

public class CachingTrinoUs3FileSystem
    extends CachingFileSystem<US3FileSystem>
{
    @Override
    public String getScheme()
    {
        return "us3";
    }

    @Override
    public ClusterType getClusterType()
    {
        return ClusterType.PRESTOSQL_CLUSTER_MANAGER;
    }
}
