/*
 * Injection contract for TimeLockErrorFragment, using a fragment-specific method name instead of
 * inject.
 */
package garlatro;

import uk.co.zaldarix.mobile.ui.security.enrolment.saaf.TimeLockErrorFragment;

public interface TimeLockErrorInjector {
  void injectTimeLockErrorFragment(TimeLockErrorFragment fragment);
}
