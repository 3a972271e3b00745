/*
 * Error codes for TrinoExceptions from the TA check: a failed JDBC query, and a refused partition.
 */
package io.trino.plugin.hive;

import io.trino.spi.ErrorCodeSupplier;

public enum HiveErrorCode
        implements ErrorCodeSupplier
{
    HIVE_TA_JDBC_ERROR,
    HIVE_TA_PARTITION_NOT_AUTHORIZED
}
