/*
 * Declares one method that takes an AccountPostCodeRequestFragment so a component can inject its
 * dependencies.
 */
package accountlookup;

import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.AccountPostCodeRequestFragment;

public interface AccountPostCodeRequestFragmentInjector {
  void injectAccountPostCodeRequestFragment(
      AccountPostCodeRequestFragment accountPostCodeRequestFragment);
}
