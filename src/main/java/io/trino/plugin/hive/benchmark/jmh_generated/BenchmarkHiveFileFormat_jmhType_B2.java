/*
 * Holds paired setup and teardown int flags for the trial, iteration and invocation levels on top
 * of the B1 chain. Each volatile field has a static updater bound to it by name, so one shared
 * updater can update the flag of any instance atomically.
 */
package io.trino.plugin.hive.benchmark.jmh_generated;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class BenchmarkHiveFileFormat_jmhType_B2 extends BenchmarkHiveFileFormat_jmhType_B1 {

  /**
   * Each field is per instance and zero by default; volatile is required for the updater to accept
   * it.
   */
  public volatile int setupTrialMutex;
  public volatile int tearTrialMutex;
  public final static AtomicIntegerFieldUpdater<BenchmarkHiveFileFormat_jmhType_B2> setupTrialMutexUpdater
          = AtomicIntegerFieldUpdater.newUpdater(BenchmarkHiveFileFormat_jmhType_B2.class, "setupTrialMutex");
  public final static AtomicIntegerFieldUpdater<BenchmarkHiveFileFormat_jmhType_B2> tearTrialMutexUpdater
          = AtomicIntegerFieldUpdater.newUpdater(BenchmarkHiveFileFormat_jmhType_B2.class, "tearTrialMutex");

  /**
   * If the string passed to newUpdater names no volatile int field of this class, loading the
   * class fails.
   */
  public final static AtomicIntegerFieldUpdater<BenchmarkHiveFileFormat_jmhType_B2> setupIterationMutexUpdater
          = AtomicIntegerFieldUpdater.newUpdater(BenchmarkHiveFileFormat_jmhType_B2.class, "setupIterationMutex");
  public final static AtomicIntegerFieldUpdater<BenchmarkHiveFileFormat_jmhType_B2> tearIterationMutexUpdater
          = AtomicIntegerFieldUpdater.newUpdater(BenchmarkHiveFileFormat_jmhType_B2.class, "tearIterationMutex");
  public volatile int setupIterationMutex;
  public volatile int tearIterationMutex;

  public BenchmarkHiveFileFormat_jmhType_B2() {
    super();
  }

  /**
   * Invocation-level pair, built the same way as the trial and iteration pairs above.
   */
  public final static AtomicIntegerFieldUpdater<BenchmarkHiveFileFormat_jmhType_B2> setupInvocationMutexUpdater
          = AtomicIntegerFieldUpdater.newUpdater(BenchmarkHiveFileFormat_jmhType_B2.class, "setupInvocationMutex");
  public final static AtomicIntegerFieldUpdater<BenchmarkHiveFileFormat_jmhType_B2> tearInvocationMutexUpdater
          = AtomicIntegerFieldUpdater.newUpdater(BenchmarkHiveFileFormat_jmhType_B2.class, "tearInvocationMutex");
  public volatile int setupInvocationMutex;
  public volatile int tearInvocationMutex;
}
