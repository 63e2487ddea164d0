/*
 * Declares the injection entry point that AccountBiometricsFragmentBase casts its component to.
 */
package sydatix;

import uk.co.zaldarix.mobile.ui.settings.biometrics.AccountBiometricsFragment;

public interface AccountBiometricsFragmentInjector {
    void inject(AccountBiometricsFragment accountBiometricsFragment);
}
