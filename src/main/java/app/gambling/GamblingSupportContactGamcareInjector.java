/*
 * HiltGamblingSupportContactGamcareFragment casts its component to this type to inject its own
 * fragment instance.
 */
package app.gambling;

import uk.co.zaldarix.mobile.ui.payments.gambling.GamblingSupportContactGamcareFragment;

public interface GamblingSupportContactGamcareInjector {
    void inject(GamblingSupportContactGamcareFragment gamblingSupportContactFragment);
}
