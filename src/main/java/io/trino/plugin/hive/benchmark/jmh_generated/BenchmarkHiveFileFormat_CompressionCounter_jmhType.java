/*
 * Instantiable leaf of the _B3 class chain; its constructor adds no work of its own.
 */
package io.trino.plugin.hive.benchmark.jmh_generated;

public class BenchmarkHiveFileFormat_CompressionCounter_jmhType extends BenchmarkHiveFileFormat_CompressionCounter_jmhType_B3 {

  public BenchmarkHiveFileFormat_CompressionCounter_jmhType() {
  }

}
