/*
 * Declares one method that injects dependencies into a RemoveBiometricsSuccessFragment.
 */
package sydatix;

import uk.co.zaldarix.mobile.ui.settings.biometrics.RemoveBiometricsSuccessFragment;

public interface RemoveBiometricsSuccessFragmentInjector {
    void inject(RemoveBiometricsSuccessFragment removeBiometricsSuccessFragment);
}
