/*
 * Holds one partition: its table, an id string, and its key values by column. The constructor
 * rejects null arguments. Map.copyOf makes an unmodifiable copy that later changes to the caller's
 * map don't reach, and it also throws on null keys or values.
 */
package io.trino.plugin.hive;

import io.trino.spi.connector.ColumnHandle;
import io.trino.spi.connector.SchemaTableName;
import io.trino.spi.predicate.NullableValue;

import java.util.Map;
import java.util.Objects;

public class HivePartition
{
    private final SchemaTableName tableName;
    private final String partitionId;
    private final Map<ColumnHandle, NullableValue> keys;

    public HivePartition(SchemaTableName tableName, String partitionId, Map<ColumnHandle, NullableValue> keys)
    {
        this.tableName = Objects.requireNonNull(tableName, "tableName is null");
        this.partitionId = Objects.requireNonNull(partitionId, "partitionId is null");
        // A key whose value is null must therefore be passed as a NullableValue wrapping null, as
        // the tests do.
        this.keys = Map.copyOf(Objects.requireNonNull(keys, "keys is null"));
    }

    public SchemaTableName getTableName()
    {
        return tableName;
    }

    public String getPartitionId()
    {
        return partitionId;
    }

    public Map<ColumnHandle, NullableValue> getKeys()
    {
        return keys;
    }
}
