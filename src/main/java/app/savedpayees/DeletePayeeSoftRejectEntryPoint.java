/*
 * Declares the entry point whose method injects dependencies into a DeletePayeeSoftRejectFragment.
 */
package app.savedpayees;

import uk.co.zaldarix.mobile.ui.payments.savedpayees.DeletePayeeSoftRejectFragment;

public interface DeletePayeeSoftRejectEntryPoint {
    void injectDeletePayeeSoftRejectFragment(DeletePayeeSoftRejectFragment deletePayeeSoftRejectFragment);
}
