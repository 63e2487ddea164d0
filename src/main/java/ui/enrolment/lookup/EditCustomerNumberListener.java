/*
 * Single-method callback that hands an EditCustomerNumberFragment to its implementer.
 */
package ui.enrolment.lookup;

import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup.EditCustomerNumberFragment;

public interface EditCustomerNumberListener {

    void onEditCustomerNumber(EditCustomerNumberFragment fragment);
}
