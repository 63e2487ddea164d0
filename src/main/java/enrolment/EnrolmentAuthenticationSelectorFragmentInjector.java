package enrolment;

import uk.co.zaldarix.mobile.ui.security.enrolment.otp.EnrolmentAuthenticationSelectorFragment;

/**
 * Entry point for member injection of EnrolmentAuthenticationSelectorFragment by its component.
 */
public interface EnrolmentAuthenticationSelectorFragmentInjector {
  void injectFragment(EnrolmentAuthenticationSelectorFragment enrolmentAuthenticationSelectorFragment);
}
