/*
 * Dagger factory whose get returns a new test clock on each call. create always returns the one
 * factory instance kept in the nested holder class.
 */
package time;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AltClockProvider implements Factory<Clock2> {
  @Override
  public Clock2 get() {
    return provideAltClock();
  }

  public static AltClockProvider create() {
    return InstanceHolder.instance();
  }

  public static Clock2 provideAltClock() {
    // checkNotNull throws if the clock is null, so callers never receive a null clock.
    return Preconditions.checkNotNull(Clocks.testClock(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final class InstanceHolder {
    public static final AltClockProvider INSTANCE = new AltClockProvider();

    public static AltClockProvider instance() {
      return INSTANCE;
    }
  }
}
