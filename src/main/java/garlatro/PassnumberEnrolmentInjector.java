/*
 * Injection contract that gives a PassnumberEnrolmentFragment its dependencies through one inject
 * method.
 */
package garlatro;

import uk.co.zaldarix.mobile.ui.security.enrolment.saaf.PassnumberEnrolmentFragment;

public interface PassnumberEnrolmentInjector {
  void inject(PassnumberEnrolmentFragment fragment);
}
