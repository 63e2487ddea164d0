/*
 * Single-method callback that hands a CustomerDOBRequestFragment to its implementer.
 */
package ui.enrolment.lookup;

import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup.CustomerDOBRequestFragment;

public interface CustomerDobRequestListener {

    void onCustomerDobRequest(CustomerDOBRequestFragment fragment);
}
