/*
 * SelfieSuccessFragmentBase casts its generated component to this type to inject its fragment.
 */
package app.synetra;

import uk.co.zaldarix.mobile.ui.synetra.SyneTraSelfieSuccessFragment;

public interface SelfieSuccessInjector {
    void injectSelfieSuccessFragment(SyneTraSelfieSuccessFragment fragment);
}
