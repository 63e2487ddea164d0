/*
 * Declares one method taking a CreditCardHelpFragment, through which a component injects its
 * dependencies.
 */
package accountlookup;

import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.CreditCardHelpFragment;

public interface CreditCardHelpFragmentInjector {
  void injectCreditCardHelpFragment(CreditCardHelpFragment creditCardHelpFragment);
}
