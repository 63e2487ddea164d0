package accountlookup;

import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.EditAccountPostCodeFragment;

/**
 * Entry point for member injection of EditAccountPostCodeFragment by its component.
 */
public interface EditAccountPostCodeFragmentInjector {
  void injectEditAccountPostCodeFragment(EditAccountPostCodeFragment editAccountPostCodeFragment);
}
