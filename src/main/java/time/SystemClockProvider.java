/*
 * Dagger factory whose get returns a new system clock on each call. create always returns the one
 * factory instance kept in the nested holder class.
 */
package time;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SystemClockProvider implements Factory<Clock2> {
  @Override
  public Clock2 get() {
    return provideClock();
  }

  public static SystemClockProvider create() {
    return InstanceHolder.instance();
  }

  public static Clock2 provideClock() {
    // checkNotNull throws if the clock is null, so callers never receive a null clock.
    return Preconditions.checkNotNull(Clocks.systemClock(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final class InstanceHolder {
    public static final SystemClockProvider INSTANCE = new SystemClockProvider();

    public static SystemClockProvider instance() {
      return INSTANCE;
    }
  }
}
