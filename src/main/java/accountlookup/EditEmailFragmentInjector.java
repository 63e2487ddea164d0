/*
 * Declares one method that receives an EditEmailFragment for dependency injection.
 */
package accountlookup;

import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.EditEmailFragment;

public interface EditEmailFragmentInjector {
  void injectEditEmailFragment(EditEmailFragment editEmailFragment);
}
