/*
 * Fragment that hands the details review screen to its base class as Compose content.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup

import androidx.compose.runtime.Composable

class ReviewCustomerLookupDetailsFragment : BaseReviewCustomerLookupDetailsFragment() {

	override val content: @Composable () -> Unit = { ReviewCustomerLookupDetailsScreen() }
}
