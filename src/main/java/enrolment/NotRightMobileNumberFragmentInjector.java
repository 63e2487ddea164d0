package enrolment;

import uk.co.zaldarix.mobile.ui.security.enrolment.otp.NotRightMobileNumberFragment;

/**
 * Entry point for member injection of NotRightMobileNumberFragment by its component.
 */
public interface NotRightMobileNumberFragmentInjector {
  void injectFragment(NotRightMobileNumberFragment notRightMobileNumberFragment);
}
