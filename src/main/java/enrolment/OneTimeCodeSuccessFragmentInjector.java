package enrolment;

import uk.co.zaldarix.mobile.ui.security.enrolment.otp.OneTimeCodeSuccessFragment;

/**
 * Entry point for member injection of OneTimeCodeSuccessFragment by its component.
 */
public interface OneTimeCodeSuccessFragmentInjector {
  void injectFragment(OneTimeCodeSuccessFragment oneTimeCodeSuccessFragment);
}
