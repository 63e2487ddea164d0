/*
 * Declares one method that takes a DeRegisteredUserErrorFragment so a component can inject its
 * dependencies.
 */
package accountlookup;

import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.DeRegisteredUserErrorFragment;

public interface DeRegisteredUserErrorFragmentInjector {
  void injectDeRegisteredUserErrorFragment(
      DeRegisteredUserErrorFragment deRegisteredUserErrorFragment);
}
