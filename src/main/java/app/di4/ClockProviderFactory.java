/*
 * Supplies the java.time.Clock that CoreModule.CoreProviders.provideClock builds, and a null
 * result is rejected.
 */
package app.di4;

import java.time.Clock;

public final class ClockProviderFactory implements mg.f {
    public static Clock provideClock() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(CoreModule.CoreProviders.provideClock());
    }
}
