/*
 * Declares one method that injects dependencies into a BiometricsSubMenuFragment.
 */
package sydatix;

import uk.co.zaldarix.mobile.ui.settings.biometrics.BiometricsSubMenuFragment;

public interface BiometricsSubMenuFragmentInjector {
    void inject(BiometricsSubMenuFragment biometricsSubMenuFragment);
}
