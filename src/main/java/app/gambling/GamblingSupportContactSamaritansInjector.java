/*
 * HiltGamblingSupportContactSamaritansFragment casts its component to this type to inject its own
 * fragment instance.
 */
package app.gambling;

import uk.co.zaldarix.mobile.ui.payments.gambling.GamblingSupportContactSamaritansFragment;

public interface GamblingSupportContactSamaritansInjector {
    void inject(GamblingSupportContactSamaritansFragment supportContactFragment);
}
