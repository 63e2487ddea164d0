/*
 * Injection contract for NoValidCardsFragment, using a fragment-specific method name instead of
 * inject.
 */
package garlatro;

import uk.co.zaldarix.mobile.ui.security.enrolment.saaf.NoValidCardsFragment;

public interface NoValidCardsInjector {
  void injectNoValidCardsFragment(NoValidCardsFragment fragment);
}
