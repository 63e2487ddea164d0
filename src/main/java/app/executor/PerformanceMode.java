package app.executor;

/** Used by {@link ExecutorFactory} to provide hints about the desired thread behaviour. */
public enum PerformanceMode {
  /**
   * Hints only; DefaultExecutorFactory does not read this value.
   */
  LOW_POWER,
  HIGH_SPEED
}
