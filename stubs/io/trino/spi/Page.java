// Stand-in for Trino's SPI class io.trino.spi.Page (the host's API, not fetched): FormatWriter names it, nothing calls a member.
package io.trino.spi;

public final class Page
{
}
