/*
 * Declares one method that receives an EditNameFragment for dependency injection.
 */
package accountlookup;

import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.EditNameFragment;

public interface EditNameFragmentInjector {
  void injectEditNameFragment(EditNameFragment editNameFragment);
}
