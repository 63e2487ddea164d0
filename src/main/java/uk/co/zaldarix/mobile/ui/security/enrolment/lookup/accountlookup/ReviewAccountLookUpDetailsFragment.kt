/*
 * Fragment that uses ReviewAccountLookUpDetailsScreen as the Compose content of its base class.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable

class ReviewAccountLookUpDetailsFragment : ReviewAccountLookUpDetailsFragmentBase() {
    override val content = @Composable { ReviewAccountLookUpDetailsScreen() }
}
