package di;

import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup.ReviewCustomerLookupDetailsFragment;

public interface ReviewCustomerLookupDetailsListener {
    /**
     * Called with the fragment that reviews the customer look-up details.
     */
    void onReviewCustomerLookupDetails(ReviewCustomerLookupDetailsFragment fragment);
}
