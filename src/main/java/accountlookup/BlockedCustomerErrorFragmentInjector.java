/*
 * Declares one method that takes a BlockedCustomerErrorFragment so a component can inject its
 * dependencies.
 */
package accountlookup;

import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.BlockedCustomerErrorFragment;

public interface BlockedCustomerErrorFragmentInjector {
  void injectBlockedCustomerErrorFragment(
      BlockedCustomerErrorFragment blockedCustomerErrorFragment);
}
