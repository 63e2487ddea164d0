package di;

import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup.EditCustomerPostcodeFragment;

public interface EditCustomerPostcodeListener {
    /**
     * Called with the fragment in which the customer postcode is edited.
     */
    void onEditCustomerPostcode(EditCustomerPostcodeFragment fragment);
}
