/*
 * HiltGamblingSupportContactNationwideFragment casts its component to this type to inject its own
 * fragment instance.
 */
package app.gambling;

import uk.co.zaldarix.mobile.ui.payments.gambling.GamblingSupportContactNationwideFragment;

public interface GamblingSupportContactNationwideInjector {
    void inject(GamblingSupportContactNationwideFragment gamblingSupportContactFragment);
}
