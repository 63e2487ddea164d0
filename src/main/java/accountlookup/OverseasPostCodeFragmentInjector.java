/*
 * Declares one method taking an OverseasPostCodeFragment, through which a component injects its
 * dependencies.
 */
package accountlookup;

import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.OverseasPostCodeFragment;

public interface OverseasPostCodeFragmentInjector {
  void injectOverseasPostCodeFragment(OverseasPostCodeFragment overseasPostCodeFragment);
}
