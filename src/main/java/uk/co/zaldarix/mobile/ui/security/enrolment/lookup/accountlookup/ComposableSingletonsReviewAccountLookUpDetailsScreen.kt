/*
 * Renders the review content with a one-row list, labelled "Name" with the value "FirstName
 * LastName", whose navigation target comes from actionBlankFragment(0). It also passes a default
 * UiState and three no-op callbacks.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable
import app.di.NavigationDirections
import review.lookup.ReviewLookupItem as ReviewAccountLookUpDetailsModel

object ComposableSingletonsReviewAccountLookUpDetailsScreenKt {

    @Composable
    fun Content() {
        val navDirections = NavigationDirections.actionBlankFragment(0)
        val it = ReviewAccountLookUpDetailsModel.ReviewLookupDetailsModel(
            "Name",
            "FirstName LastName",
            navDirections
        )
        // Nothing here is remembered, so the row and its list are rebuilt on every recomposition.
        ReviewAccountLookUpDetailsScreenContent(
            listOf(it),
            ReviewAccountLookUpDetailsViewModel.UiState(),
            {},
            {},
            {},
        )
    }

}
