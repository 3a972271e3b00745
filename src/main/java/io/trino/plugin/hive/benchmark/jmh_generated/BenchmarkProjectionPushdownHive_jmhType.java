/*
 * Instantiable end of the _B3 class chain, with an empty constructor.
 */
package io.trino.plugin.hive.benchmark.jmh_generated;

public class BenchmarkProjectionPushdownHive_jmhType extends BenchmarkProjectionPushdownHive_jmhType_B3 {

  public BenchmarkProjectionPushdownHive_jmhType() {
  }

}
