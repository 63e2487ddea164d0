/*
 * Declares one method that takes a ReviewAccountLookUpDetailsFragment so a component can inject
 * that fragment's dependencies.
 */
package accountlookup;

import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.ReviewAccountLookUpDetailsFragment;

public interface ReviewAccountLookUpDetailsFragmentInjector {
  void injectReviewAccountLookUpDetailsFragment(
      ReviewAccountLookUpDetailsFragment reviewAccountLookUpDetailsFragment);
}
