/*
 * Declares the entry point through which the injector fills a DeletePayeeErrorFragment.
 */
package app.savedpayees;

import uk.co.zaldarix.mobile.ui.payments.savedpayees.DeletePayeeErrorFragment;

public interface DeletePayeeErrorEntryPoint {
    void inject(DeletePayeeErrorFragment deletePayeeErrorFragment);
}
