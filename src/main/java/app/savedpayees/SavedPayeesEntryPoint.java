/*
 * Declares the entry point whose method injects dependencies into a SavedPayeesFragment.
 */
package app.savedpayees;

import uk.co.zaldarix.mobile.ui.payments.savedpayees.SavedPayeesFragment;

public interface SavedPayeesEntryPoint {
    void injectSavedPayeesFragment(SavedPayeesFragment savedPayeesFragment);
}
