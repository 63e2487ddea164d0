/*
 * Declares one method taking an EditAccountDOBFragment, through which a component injects its
 * dependencies.
 */
package accountlookup;

import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.EditAccountDOBFragment;

public interface EditAccountDobFragmentInjector {
  void injectEditAccountDOBFragment(EditAccountDOBFragment editAccountDOBFragment);
}
