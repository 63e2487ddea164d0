package enrolment;

import uk.co.zaldarix.mobile.ui.security.enrolment.otp.OneTimeCodeErrorFragment;

/**
 * Entry point for member injection of OneTimeCodeErrorFragment by its component.
 */
public interface OneTimeCodeErrorFragmentInjector {
  void injectFragment(OneTimeCodeErrorFragment oneTimeCodeErrorFragment);
}
