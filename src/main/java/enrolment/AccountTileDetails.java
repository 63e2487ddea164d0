package enrolment;

import uk.co.zaldarix.mobile.ui.security.enrolment.termsandcondition.ReRegisterFragment;

/**
 * Injector for ReRegisterFragment: its base casts the generated component to this interface
 * before injecting.
 */
public interface AccountTileDetails {
  void injectReRegisterFragment(ReRegisterFragment fragment);
}
