/*
 * Sink for Trino pages that takes one page per call and is closeable.
 */
package io.trino.plugin.hive.benchmark;

import io.trino.spi.Page;

import java.io.Closeable;
import java.io.IOException;

public interface FormatWriter
        extends Closeable
{
    void writePage(Page page)
            throws IOException;
}
