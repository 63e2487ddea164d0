package accountlookup;

import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.SortCodeAccountNumberFragment;

/**
 * Entry point for member injection of SortCodeAccountNumberFragment by its component.
 */
public interface SortCodeAccountNumberFragmentInjector {
  void injectSortCodeAccountNumberFragment(SortCodeAccountNumberFragment sortCodeAccountNumberFragment);
}
