/*
 * Single-method callback that hands a CustomerPostcodeRequestFragment instance to its implementer.
 */
package ui.enrolment.lookup;

import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup.CustomerPostcodeRequestFragment;

public interface CustomerPostcodeRequestListener {

    void onCustomerPostcodeRequest(CustomerPostcodeRequestFragment fragment);
}
