/*
 * Declares one method that receives an EmailRequestFragment for dependency injection.
 */
package accountlookup;

import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.EmailRequestFragment;

public interface EmailRequestFragmentInjector {
  void injectEmailRequestFragment(EmailRequestFragment emailRequestFragment);
}
