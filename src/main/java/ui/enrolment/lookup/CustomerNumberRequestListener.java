/*
 * Single-method callback that hands a CustomerNumberRequestFragment instance to its implementer.
 */
package ui.enrolment.lookup;

import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup.CustomerNumberRequestFragment;

public interface CustomerNumberRequestListener {

    void onCustomerNumberRequest(CustomerNumberRequestFragment fragment);
}
