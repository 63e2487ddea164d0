package time;

import g6.b_2;
import g6.d;

public final class SystemClockProvider implements b_2<Clock2> {
  @Override
  public Clock2 get() {
    // Each get builds a new system clock through the static provideClock.
    return provideClock();
  }

  /**
   * Always returns the single shared instance held by InstanceHolder.
   */
  public static SystemClockProvider create() {
    return InstanceHolder.instance();
  }

  public static Clock2 provideClock() {
    return d.c(Clocks.systemClock(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final class InstanceHolder {
    public static final SystemClockProvider INSTANCE = new SystemClockProvider();

    public static SystemClockProvider instance() {
      return INSTANCE;
    }
  }
}
