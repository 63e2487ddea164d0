/*
 * HiltGamblingSupportFragment casts its component to this type to inject the fragment.
 */
package app.gambling;

import uk.co.zaldarix.mobile.ui.payments.gambling.GamblingSupportFragment;

public interface GamblingSupportInjector {
    void inject(GamblingSupportFragment gamblingSupportFragment);
}
