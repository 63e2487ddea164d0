package enrolment;

import uk.co.zaldarix.mobile.ui.security.enrolment.otp.PassnumberAndOTPChapterFragment;

/**
 * Entry point for member injection of PassnumberAndOTPChapterFragment by its component.
 */
public interface PassnumberAndOTPChapterFragmentInjector {
  void injectFragment(PassnumberAndOTPChapterFragment passnumberAndOTPChapterFragment);
}
