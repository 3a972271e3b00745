/*
 * Instantiable end of the _B3 chain, with an empty no-argument constructor.
 */
package io.trino.plugin.hive.benchmark.jmh_generated;

public class BenchmarkHiveFileFormat_jmhType extends BenchmarkHiveFileFormat_jmhType_B3 {

  public BenchmarkHiveFileFormat_jmhType() {
  }

}
