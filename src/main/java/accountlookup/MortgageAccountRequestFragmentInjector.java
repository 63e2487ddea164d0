/*
 * Declares one method that takes a MortgageAccountRequestFragment so a component can inject its
 * dependencies.
 */
package accountlookup;

import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.MortgageAccountRequestFragment;

public interface MortgageAccountRequestFragmentInjector {
  void injectMortgageAccountRequestFragment(
      MortgageAccountRequestFragment mortgageAccountRequestFragment);
}
