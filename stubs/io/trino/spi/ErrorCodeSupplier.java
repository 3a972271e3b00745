// Stand-in for Trino's SPI interface io.trino.spi.ErrorCodeSupplier (the host's API, not fetched): the type of a TrinoException's error code.
package io.trino.spi;

/**
 * Empty here, unlike Trino's, which declares toErrorCode().
 */
public interface ErrorCodeSupplier
{
}
