/*
 * Wraps the COS file system in the RubiX caching layer, registering it under the cosn scheme and
 * reporting the PRESTOSQL cluster manager type.
 */
package io.trino.plugin.hive.rubix;

import com.qubole.rubix.core.CachingFileSystem;
import com.qubole.rubix.spi.ClusterType;

import org.apache.hadoop.fs.CosFileSystem;

public class CachingTrinoCosFileSystem
        extends CachingFileSystem<CosFileSystem>
{
    @Override
    public String getScheme()
    {
        return "cosn";
    }

    @Override
    public ClusterType getClusterType()
    {
        return ClusterType.PRESTOSQL_CLUSTER_MANAGER;
    }
}
