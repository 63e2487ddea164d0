/*
 * Declares one method that takes a CustomerNumberHelpFragment so a component can inject its
 * dependencies.
 */
package accountlookup;

import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.CustomerNumberHelpFragment;

public interface CustomerNumberHelpFragmentInjector {
  void injectCustomerNumberHelpFragment(CustomerNumberHelpFragment customerNumberHelpFragment);
}
