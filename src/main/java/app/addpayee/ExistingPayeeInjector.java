/*
 * Contract that ExistingPayeeFragmentBase casts its component to in order to inject the fragment.
 */
package app.addpayee;

import uk.co.zaldarix.mobile.ui.payments.addpayee.ExistingPayeeFragment;

public interface ExistingPayeeInjector {
    void inject(ExistingPayeeFragment fragment);
}
