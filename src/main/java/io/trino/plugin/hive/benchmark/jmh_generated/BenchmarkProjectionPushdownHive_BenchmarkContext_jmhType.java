/*
 * Instantiable leaf of the _B3 chain; its constructor adds no work beyond the implicit super call.
 */
package io.trino.plugin.hive.benchmark.jmh_generated;

public class BenchmarkProjectionPushdownHive_BenchmarkContext_jmhType extends BenchmarkProjectionPushdownHive_BenchmarkContext_jmhType_B3 {

  public BenchmarkProjectionPushdownHive_BenchmarkContext_jmhType() {
  }

}
