/*
 * Declares one method that receives a NameRequestFragment for dependency injection.
 */
package accountlookup;

import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.NameRequestFragment;

public interface NameRequestFragmentInjector {
  void injectNameRequestFragment(NameRequestFragment nameRequestFragment);
}
