package enrolment;

import uk.co.zaldarix.mobile.ui.security.enrolment.termsandcondition.TermsAndConditionFragment;

/**
 * Entry point for member injection of TermsAndConditionFragment by its component.
 */
public interface TermsAndConditionFragmentInjector {
  void injectTermsAndConditionFragment(TermsAndConditionFragment termsAndConditionFragment);
}
