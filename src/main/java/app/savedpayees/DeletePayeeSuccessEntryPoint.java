/*
 * Declares the entry point through which the injector fills a DeletePayeeSuccessFragment.
 */
package app.savedpayees;

import uk.co.zaldarix.mobile.ui.payments.savedpayees.DeletePayeeSuccessFragment;

public interface DeletePayeeSuccessEntryPoint {
    void inject(DeletePayeeSuccessFragment deletePayeeSuccessFragment);
}
