package accountlookup;

import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.AccountTypeRequestFragment;

/**
 * Entry point for member injection of AccountTypeRequestFragment by its component.
 */
public interface AccountTypeRequestFragmentInjector {
  void injectAccountTypeRequestFragment(AccountTypeRequestFragment accountTypeRequestFragment);
}
