// Stand-in for Trino's SPI class io.trino.spi.connector.SchemaTableName (the host's API, not fetched): a table's schema and name.
package io.trino.spi.connector;

import java.util.Objects;

public final class SchemaTableName
{
    private final String schemaName;
    private final String tableName;

    public SchemaTableName(String schemaName, String tableName)
    {
        // Names are kept as given, and may be empty, in this stub; Trino's class lowercases both
        // names and rejects empty ones.
        this.schemaName = Objects.requireNonNull(schemaName, "schemaName is null");
        this.tableName = Objects.requireNonNull(tableName, "tableName is null");
    }

    public String getSchemaName()
    {
        return schemaName;
    }

    public String getTableName()
    {
        return tableName;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SchemaTableName other = (SchemaTableName) obj;
        return schemaName.equals(other.schemaName) && tableName.equals(other.tableName);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(schemaName, tableName);
    }
}
