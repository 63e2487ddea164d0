/*
 * Declares one method that takes an EditSortCodeAccountNumberFragment so a component can inject
 * its dependencies.
 */
package accountlookup;

import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.EditSortCodeAccountNumberFragment;

public interface EditSortCodeAccountNumberFragmentInjector {
  void injectEditSortCodeAccountNumberFragment(
      EditSortCodeAccountNumberFragment editSortCodeAccountNumberFragment);
}
