/*
 * Contract that AddPayeeFragmentBase casts its component to in order to inject the fragment once.
 */
package app.addpayee;

import uk.co.zaldarix.mobile.ui.payments.addpayee.AddPayeeFragment;

public interface AddPayeeInjector {
    void inject(AddPayeeFragment fragment);
}
