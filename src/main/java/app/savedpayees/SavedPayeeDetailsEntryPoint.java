/*
 * Declares the entry point through which the injector fills a SavedPayeeDetailsFragment.
 */
package app.savedpayees;

import uk.co.zaldarix.mobile.ui.payments.savedpayees.SavedPayeeDetailsFragment;

public interface SavedPayeeDetailsEntryPoint {
    void inject(SavedPayeeDetailsFragment savedPayeeDetailsFragment);
}
