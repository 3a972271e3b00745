/*
 * Used when partition checks are disabled: it accepts every partition list and open ID and does
 * nothing.
 */
package io.trino.plugin.hive.ta;

import io.trino.plugin.hive.HivePartition;

import java.util.List;

public class DummyTaPartitionAuthorityManager
        implements TaPartitionAuthorityManager
{
    @Override
    public void checkPartitionsAuthorized(List<HivePartition> partitions, String openId) {}
}
