/*
 * A ColumnHandle that only carries a non-null column name. It keeps Object's equals and hashCode,
 * so two handles with the same name are different map keys.
 */
package io.trino.plugin.hive;

import io.trino.spi.connector.ColumnHandle;

import java.util.Objects;

public class HiveColumnHandle
        implements ColumnHandle
{
    private final String name;

    public HiveColumnHandle(String name)
    {
        this.name = Objects.requireNonNull(name, "name is null");
    }

    public String getName()
    {
        return name;
    }
}
