package enrolment;

import uk.co.zaldarix.mobile.ui.security.enrolment.termsandcondition.LetUsKnowYourMobileNumberFragment;

/**
 * Injector for LetUsKnowYourMobileNumberFragment: its base casts the generated component to this
 * interface before injecting.
 */
public interface AutoSmileFaceStrategy {
  void injectLetUsKnowYourMobileNumberFragment(LetUsKnowYourMobileNumberFragment fragment);
}
