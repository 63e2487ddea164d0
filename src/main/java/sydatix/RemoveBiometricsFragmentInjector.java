/*
 * Declares one method that injects dependencies into a RemoveBiometricsFragment.
 */
package sydatix;

import uk.co.zaldarix.mobile.ui.settings.biometrics.RemoveBiometricsFragment;

public interface RemoveBiometricsFragmentInjector {
    void inject(RemoveBiometricsFragment removeBiometricsFragment);
}
