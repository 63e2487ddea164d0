/*
 * Renders the review-details content from a fixed list of section titles and detail rows, with
 * confirm, back and row-click handlers that do nothing. A stored composable lambda calls the
 * composable function, which reads the shared uiState property.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup

import androidx.compose.runtime.Composable
import androidx.navigation.NavDirections
import app.di.NavigationDirections
import review.lookup.ReviewLookupItem.ReviewLookupDetailsModel
import review.lookup.ReviewLookupItem.ReviewLookupDetailsTitle

object ComposableSingletonsReviewCustomerLookupDetailsScreenKt {

    /**
     * Reads uiState only when invoked, so being declared above it never exposes an uninitialised
     * value.
     */
    val reviewDetailsScreenLambda: @Composable () -> Unit = {
        ComposeReviewDetailsScreen()
    }

    /**
     * Passes the same uiState instance on every recomposition, since it is a property of the
     * object rather than remembered state.
     */
    @Composable
    fun ComposeReviewDetailsScreen() {
        // onNavigate fits the NavDirections-taking onLookupDetailClick slot and ignores whatever
        // direction it is given.
        ReviewCustomerLookupDetailsScreenContent(
            uiState = uiState,
            onConfirmClick = ::onConfirmClick,
            onLookupDetailClick = ::onNavigate,
            onBackClick = ::onBackClick
        )
    }

    /**
     * A fixed list built once when the object is first used. "Customer number" heads its own row,
     * and "About you" heads the postcode and date of birth rows. Every row carries the same
     * actionBlankFragment(0) direction.
     */
    private val uiState = ReviewCustomerLookupDetailsViewModel.UiState(
        customerDetails = listOf(
            ReviewLookupDetailsTitle(
                title = "Customer number"
            ),
            ReviewLookupDetailsModel(
                title = "Customer number",
                info = "0000000000",
                navDirection = NavigationDirections.actionBlankFragment(0)
            ),
            ReviewLookupDetailsTitle(
                title = "About you"
            ),
            ReviewLookupDetailsModel(
                title = "Postcode",
                info = "AB1 2CD",
                navDirection = NavigationDirections.actionBlankFragment(0)
            ),
            ReviewLookupDetailsModel(
                title = "Date of birth",
                info = "01 Jan 2000",
                navDirection = NavigationDirections.actionBlankFragment(0)
            )
        )
    )

    private fun onNavigate(navigationDirections: NavDirections): Unit = Unit

    private fun onBackClick() = Unit

    /**
     * Confirm performs no action, so nothing leaves this screen.
     */
    private fun onConfirmClick() = Unit
}
