// Stand-in for Trino's SPI class io.trino.spi.TrinoException (the host's API, not fetched): a RuntimeException that carries an error code.
package io.trino.spi;

import java.util.Objects;

public class TrinoException
        extends RuntimeException
{
    private final ErrorCodeSupplier errorCode;

    public TrinoException(ErrorCodeSupplier errorCode, String message)
    {
        super(message);
        this.errorCode = Objects.requireNonNull(errorCode, "errorCode is null");
    }

    public TrinoException(ErrorCodeSupplier errorCode, Throwable cause)
    {
        super(cause);
        this.errorCode = Objects.requireNonNull(errorCode, "errorCode is null");
    }

    public ErrorCodeSupplier getErrorCode()
    {
        // Returns the supplier itself; Trino's returns its toErrorCode() result.
        return errorCode;
    }
}
