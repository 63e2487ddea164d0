/*
 * Declares one method that takes an AccountDOBRequestFragment so a component can inject its
 * dependencies.
 */
package accountlookup;

import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.AccountDOBRequestFragment;

public interface AccountDobRequestFragmentInjector {
  void injectAccountDobRequestFragment(
      AccountDOBRequestFragment accountDobRequestFragment);
}
