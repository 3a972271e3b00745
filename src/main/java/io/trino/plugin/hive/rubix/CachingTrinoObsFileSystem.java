/*
 * Wraps the OBS file system in the RubiX caching layer, registering it under the obs scheme and
 * reporting the PRESTOSQL cluster manager type.
 */
package io.trino.plugin.hive.rubix;

import com.qubole.rubix.core.CachingFileSystem;
import com.qubole.rubix.spi.ClusterType;

import org.apache.hadoop.fs.obs.OBSFileSystem;

public class CachingTrinoObsFileSystem
        extends CachingFileSystem<OBSFileSystem>
{
    @Override
    public String getScheme()
    {
        return "obs";
    }

    @Override
    public ClusterType getClusterType()
    {
        return ClusterType.PRESTOSQL_CLUSTER_MANAGER;
    }
}
