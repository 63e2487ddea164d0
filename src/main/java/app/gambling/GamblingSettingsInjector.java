/*
 * Single-method contract for supplying dependencies to a GamblingSettingsFragment.
 */
package app.gambling;

import uk.co.zaldarix.mobile.ui.payments.gambling.GamblingSettingsFragment;

public interface GamblingSettingsInjector {
    void inject(GamblingSettingsFragment gamblingSettingsFragment);
}
