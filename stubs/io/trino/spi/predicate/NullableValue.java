// Stand-in for Trino's SPI class io.trino.spi.predicate.NullableValue (the host's API, not fetched): a value that may be null.
package io.trino.spi.predicate;

public final class NullableValue
{
    private final Object value;

    /**
     * There is no Type, unlike Trino's, which requires one.
     */
    public NullableValue(Object value)
    {
        this.value = value;
    }

    public boolean isNull()
    {
        return value == null;
    }

    public Object getValue()
    {
        return value;
    }
}
