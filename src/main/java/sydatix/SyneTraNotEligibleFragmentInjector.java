package sydatix;

import uk.co.zaldarix.mobile.ui.settings.biometrics.SyneTraNotEligibleFragment;

public interface SyneTraNotEligibleFragmentInjector {
    /**
     * SyneTraNotEligibleFragmentBase casts its component to this interface before injecting.
     */
    void inject(SyneTraNotEligibleFragment syneTraNotEligibleFragment);
}
