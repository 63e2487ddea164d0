/*
 * Declares one method that takes an EditMortgageAccountFragment so a component can inject its
 * dependencies.
 */
package accountlookup;

import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.EditMortgageAccountFragment;

public interface EditMortgageAccountFragmentInjector {
  void injectEditMortgageAccountFragment(EditMortgageAccountFragment editMortgageAccountFragment);
}
