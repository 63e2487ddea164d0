/*
 * Supplies a time source whose reading adds a base clock's elapsedTime to the device's elapsed
 * realtime since boot.
 */
package telemetry;

import android.os.SystemClock;

import common.AccountTileDetails;
import common.AppConstants;
import time.TimeProvider;

public class ClockProvider {
    /**
     * Returns default {@link TimeProvider} based on
     * {@link AppConstants#DEFAULT_CLOCK}
     *
     * @return {@link TimeProvider}
     */
    public TimeProvider createClock() {
        return new ElapsedClock(AppConstants.DEFAULT_CLOCK);
    }

    public static class ElapsedClock implements TimeProvider {
        public final AccountTileDetails baseClock;

        public ElapsedClock(AccountTileDetails baseClock) {
            this.baseClock = baseClock;
        }

        @Override
        public long now() {
            // This is a sum, not a choice between clocks. For example, elapsedTime 1000 and
            // elapsedRealtime 5000 give now() = 6000.
            return baseClock.elapsedTime() + SystemClock.elapsedRealtime();
        }
    }

}
