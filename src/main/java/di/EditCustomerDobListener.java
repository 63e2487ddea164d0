package di;

import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup.EditCustomerDOBFragment;

public interface EditCustomerDobListener {
    /**
     * Called with the fragment in which the customer date of birth is edited.
     */
    void onEditCustomerDob(EditCustomerDOBFragment fragment);
}
