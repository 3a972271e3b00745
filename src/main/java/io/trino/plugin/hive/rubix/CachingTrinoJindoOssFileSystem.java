/*
 * Wraps the Jindo OSS file system in the RubiX caching layer, registering it under the oss scheme
 * and reporting the PRESTOSQL cluster manager type.
 */
package io.trino.plugin.hive.rubix;

import com.aliyun.emr.fs.oss.JindoOssFileSystem;
import com.qubole.rubix.core.CachingFileSystem;
import com.qubole.rubix.spi.ClusterType;

public class CachingTrinoJindoOssFileSystem
    extends CachingFileSystem<JindoOssFileSystem>
{
    @Override
    public String getScheme()
    {
        return "oss";
    }

    @Override
    public ClusterType getClusterType()
    {
        return ClusterType.PRESTOSQL_CLUSTER_MANAGER;
    }
}
