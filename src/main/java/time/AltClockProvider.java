package time;

import g6.b_2;
import g6.d;

public final class AltClockProvider implements b_2<Clock2> {
  @Override
  public Clock2 get() {
    // Each get builds a new test clock, not a system clock.
    return provideAltClock();
  }

  /**
   * Always returns the single shared instance held by InstanceHolder.
   */
  public static AltClockProvider create() {
    return InstanceHolder.instance();
  }

  public static Clock2 provideAltClock() {
    return d.c(Clocks.testClock(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final class InstanceHolder {
    public static final AltClockProvider INSTANCE = new AltClockProvider();

    public static AltClockProvider instance() {
      return INSTANCE;
    }
  }
}
