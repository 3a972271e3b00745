/*
 * Contract for checking whether one open ID may read a list of Hive partitions.
 */
package io.trino.plugin.hive.ta;

import io.trino.plugin.hive.HivePartition;

import java.util.List;

public interface TaPartitionAuthorityManager
{
    void checkPartitionsAuthorized(List<HivePartition> partitions, String openId);
}
