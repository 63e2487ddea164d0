/*
 * Declares one method taking an EditAccountTypeFragment, through which a component injects its
 * dependencies.
 */
package accountlookup;

import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.EditAccountTypeFragment;

public interface EditAccountTypeFragmentInjector {
  void injectEditAccountTypeFragment(EditAccountTypeFragment editAccountTypeFragment);
}
