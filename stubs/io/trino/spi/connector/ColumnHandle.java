// Stand-in for Trino's SPI interface io.trino.spi.connector.ColumnHandle (the host's API, not fetched): a connector's column.
package io.trino.spi.connector;

public interface ColumnHandle
{
}
