/*
 * Declares the injection entry point that RemovingBiometricsDataFragmentBase casts its generated
 * component to.
 */
package sydatix;

import uk.co.zaldarix.mobile.ui.settings.biometrics.RemovingBiometricsDataFragment;

public interface RemovingBiometricsDataFragmentInjector {
    void inject(RemovingBiometricsDataFragment removingBiometricsDataFragment);
}
