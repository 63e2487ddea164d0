/*
 * Injection contract that gives an EnrolmentAuthenticationInfoFragment its dependencies through
 * one inject method.
 */
package garlatro;

import uk.co.zaldarix.mobile.ui.security.enrolment.saaf.EnrolmentAuthenticationInfoFragment;

public interface EnrolmentAuthenticationInfoInjector {
  void inject(EnrolmentAuthenticationInfoFragment fragment);
}
