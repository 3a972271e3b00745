/*
 * Places a setup and a teardown volatile int flag at each of the trial, iteration and invocation
 * levels above the B1 chain. Each flag is paired with a static AtomicIntegerFieldUpdater, so
 * atomic reads and compareAndSet calls act on the flag of whichever instance is passed in.
 */
package io.trino.plugin.hive.benchmark.jmh_generated;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class BenchmarkProjectionPushdownHive_jmhType_B2 extends BenchmarkProjectionPushdownHive_jmhType_B1 {

  /**
   * Zero by default per instance; newUpdater accepts only volatile int fields like these.
   */
  public volatile int setupTrialMutex;
  public volatile int tearTrialMutex;
  public final static AtomicIntegerFieldUpdater<BenchmarkProjectionPushdownHive_jmhType_B2> setupTrialMutexUpdater
          = AtomicIntegerFieldUpdater.newUpdater(BenchmarkProjectionPushdownHive_jmhType_B2.class, "setupTrialMutex");
  public final static AtomicIntegerFieldUpdater<BenchmarkProjectionPushdownHive_jmhType_B2> tearTrialMutexUpdater
          = AtomicIntegerFieldUpdater.newUpdater(BenchmarkProjectionPushdownHive_jmhType_B2.class, "tearTrialMutex");

  /**
   * The updater may appear before its field, because the lookup is done by name at class
   * initialization and a wrong name throws there.
   */
  public final static AtomicIntegerFieldUpdater<BenchmarkProjectionPushdownHive_jmhType_B2> setupIterationMutexUpdater
          = AtomicIntegerFieldUpdater.newUpdater(BenchmarkProjectionPushdownHive_jmhType_B2.class, "setupIterationMutex");
  public final static AtomicIntegerFieldUpdater<BenchmarkProjectionPushdownHive_jmhType_B2> tearIterationMutexUpdater
          = AtomicIntegerFieldUpdater.newUpdater(BenchmarkProjectionPushdownHive_jmhType_B2.class, "tearIterationMutex");
  public volatile int setupIterationMutex;
  public volatile int tearIterationMutex;

  public BenchmarkProjectionPushdownHive_jmhType_B2() {
    super();
  }

  /**
   * This pair mirrors the trial and iteration pairs and keeps the same exact-name binding.
   */
  public final static AtomicIntegerFieldUpdater<BenchmarkProjectionPushdownHive_jmhType_B2> setupInvocationMutexUpdater
          = AtomicIntegerFieldUpdater.newUpdater(BenchmarkProjectionPushdownHive_jmhType_B2.class, "setupInvocationMutex");
  public final static AtomicIntegerFieldUpdater<BenchmarkProjectionPushdownHive_jmhType_B2> tearInvocationMutexUpdater
          = AtomicIntegerFieldUpdater.newUpdater(BenchmarkProjectionPushdownHive_jmhType_B2.class, "tearInvocationMutex");
  public volatile int setupInvocationMutex;
  public volatile int tearInvocationMutex;
}
