package enrolment;

import uk.co.zaldarix.mobile.ui.security.enrolment.otp.OneTimeCodeFragment;

/**
 * Entry point for member injection of OneTimeCodeFragment by its component.
 */
public interface OneTimeCodeFragmentInjector {
  void injectFragment(OneTimeCodeFragment oneTimeCodeFragment);
}
