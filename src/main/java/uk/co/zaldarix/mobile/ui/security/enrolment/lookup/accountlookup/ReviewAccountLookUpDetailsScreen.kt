/*
 * Shows looked-up account details for the user to review, then confirm them or go back to edit
 * one. ReviewAccountLookUpDetailsScreen collects the view model's UI state with lifecycle
 * awareness and passes state and view model callbacks to a stateless content composable, which the
 * previews also drive with fixed data. On first composition it asks the view model to update the
 * account details. Confirming calls loadAccountDetails, and an edit click hands a NavDirections to
 * navigateTo. The content composes an optional message dialog, a titled screen holding the review
 * list, and a loading overlay while isLoading is true.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.di.NavigationDirections
import androidx.navigation.NavDirections

import co.uk.Nationwide.Mobile.R
import app.theme.AppTheme
import app.ui.compose.NavHandlers
import app.ui.compose.Screen
import app.ui.compose.loadingOverlay
import app.ui.compose2.MessageDialog

import review.lookup.ReviewLookupItem

import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.ReviewLookupDetailsScreen

/**
 * The default viewModel() gets the instance from the nearest ViewModelStoreOwner, so recomposition
 * reuses the same view model and its state.
 */
@Composable
fun ReviewAccountLookUpDetailsScreen(
    model: ReviewAccountLookUpDetailsViewModel = viewModel()
) {
    // Collection only runs while the lifecycle is at least STARTED. Reading uiState.value below
    // makes this composable recompose on each new state.
    val uiState = model.uiStateFlow.collectAsStateWithLifecycle()

    // accountDetails is passed on its own and also inside uiState, both from the same snapshot
    // here. The content renders only the separate parameter. Method references forward taps
    // straight to the view model.
    ReviewAccountLookUpDetailsScreenContent(
        accountDetails = uiState.value.accountDetails,
        uiState = uiState.value,
        editButtonAction = model::navigateTo,
        onToolbarIconClickAction = NavHandlers.resolveNavHandler(),
        buttonAction = model::loadAccountDetails
    )

    // Keyed on Unit, so the effect runs once when the composable enters composition and is not
    // rerun on recomposition. It runs again only if the screen leaves composition and comes back.
    LaunchedEffect(key1 = Unit) {
        // This runs after the first composition, so the first frame shows whatever initial state
        // the view model already holds.
        model.updateAccountDetails()
    }
}


/**
 * Takes everything as parameters so previews can call it without a view model. From uiState it
 * reads only messageModel and isLoading; the list comes from accountDetails.
 */
@Composable
fun ReviewAccountLookUpDetailsScreenContent(
    accountDetails: List<ReviewLookupItem>,
    uiState: ReviewAccountLookUpDetailsViewModel.UiState,
    editButtonAction: (NavDirections) -> Unit,
    onToolbarIconClickAction: () -> Unit,
    buttonAction: () -> Unit,
) {
    // The dialog stays in composition for as long as the state carries a non-null messageModel. A
    // null value removes it on the next recomposition.
    uiState.messageModel?.let { messageModel ->
        MessageDialog(messageModel)
    }

    // The lambda has a ColumnScope receiver so Screen can invoke it inside its column. The 16dp
    // spacer sits above the review list. Confirm and edit taps are wired straight to the caller's
    // callbacks.
    val reviewLookupDetailsColumn: @Composable ColumnScope.() -> Unit ={
        Spacer(modifier = Modifier.height(16.dp))
        ReviewLookupDetailsScreen(
            confirmButtonClick = buttonAction,
            editButtonAction = editButtonAction,
            lookupDetails = accountDetails
        )
    }
    // Passes scrollable = false, so Screen is not asked to scroll this column.
    Screen(
        title = stringResource(R.string.lookup_review_details_app_bar_title),
        onNavigationClick = onToolbarIconClickAction,
        scrollable = false,
        screenContent = reviewLookupDetailsColumn
    )
    // Composed after Screen and only while isLoading is true. When the flag turns false, the
    // overlay leaves composition on the next recomposition.
    if (uiState.isLoading) {
        loadingOverlay(stringResource(id = R.string.checking_your_details))
    }
}

/**
 * A preview row: the value under its title, with an edit action that leads nowhere. The details
 * model shows neither the view ids nor the icon, so those are not kept.
 */
private fun ReviewLookupItem(
    value: String,
    valueId: String,
    title: String,
    titleId: String,
    icon: Int,
    iconContentDescription: String,
    iconId: String,
): ReviewLookupItem = ReviewLookupItem.ReviewLookupDetailsModel(title = title, info = value, navDirection = NavigationDirections.actionBlankFragment(0))

/**
 * Renders twice: once at the default size, and once at 800 by 360 dp to check a wide, short
 * layout.
 */
@Preview(showBackground = true)
@Preview(showBackground = true, widthDp = 800, heightDp = 360)
@Composable
fun ReviewAccountLookUpDetailsScreenPreview() {

    // Wraps the content in AppTheme so the preview renders under that theme.
    AppTheme {


            // The same five rows are built twice, once for accountDetails and once inside uiState.
            // Only the accountDetails copy is drawn. Each row comes from the private
            // ReviewLookupItem helper, which keeps only the title and value and points edit at
            // actionBlankFragment(0). With isLoading false and messageModel null, neither the
            // overlay nor a dialog appears. The empty lambdas make every tap do nothing.
            ReviewAccountLookUpDetailsScreenContent(
                accountDetails = listOf(
                    ReviewLookupItem(
                        value = "1 Example Road",
                        valueId = "addressTextView",
                        title = "Address",
                        titleId = "addressTitleTextView",
                        icon = R.drawable.ic_location,
                        iconContentDescription = "Address",
                        iconId = "addressIconImageView",
                    ),
                    ReviewLookupItem(
                        value = "January 1, 1990",
                        valueId = "dobTextView",
                        title = "Date of Birth",
                        titleId = "dobTitleTextView",
                        icon = R.drawable.ic_calendar,
                        iconContentDescription = "Date of Birth",
                        iconId = "dobIconImageView",
                    ),
                    ReviewLookupItem(
                        value = "QQ123456C",
                        valueId = "niNumberTextView",
                        title = "National Insurance Number",
                        titleId = "niNumberTitleTextView",
                        icon = R.drawable.ic_id_card,
                        iconContentDescription = "National Insurance Number",
                        iconId = "niNumberIconImageView",
                    ),
                    ReviewLookupItem(
                        value = "13049874",
                        valueId = "sortCodeTextView",
                        title = "Sortcode",
                        titleId = "sortCodeTitleTextView",
                        icon = R.drawable.ic_bank,
                        iconContentDescription = "Sortcode",
                        iconId = "sortCodeIconImageView",
                    ),
                    ReviewLookupItem(
                        value = "13049874",
                        valueId = "sortCodeTextView",
                        title = "Sortcode",
                        titleId = "sortCodeTitleTextView",
                        icon = R.drawable.ic_bank,
                        iconContentDescription = "Sortcode",
                        iconId = "sortCodeIconImageView",
                    )
                ),
                uiState = ReviewAccountLookUpDetailsViewModel.UiState(
                    isLoading = false,
                    messageModel = null,
                    accountDetails = listOf(
                        ReviewLookupItem(
                            value = "1 Example Road",
                            valueId = "addressTextView",
                            title = "Address",
                            titleId = "addressTitleTextView",
                            icon = R.drawable.ic_location,
                            iconContentDescription = "Address",
                            iconId = "addressIconImageView",
                        ),
                        ReviewLookupItem(
                            value = "January 1, 1990",
                            valueId = "dobTextView",
                            title = "Date of Birth",
                            titleId = "dobTitleTextView",
                            icon = R.drawable.ic_calendar,
                            iconContentDescription = "Date of Birth",
                            iconId = "dobIconImageView",
                        ),
                        ReviewLookupItem(
                            value = "QQ123456C",
                            valueId = "niNumberTextView",
                            title = "National Insurance Number",
                            titleId = "niNumberTitleTextView",
                            icon = R.drawable.ic_id_card,
                            iconContentDescription = "National Insurance Number",
                            iconId = "niNumberIconImageView",
                        ),
                        ReviewLookupItem(
                            value = "13049874",
                            valueId = "sortCodeTextView",
                            title = "Sortcode",
                            titleId = "sortCodeTitleTextView",
                            icon = R.drawable.ic_bank,
                            iconContentDescription = "Sortcode",
                            iconId = "sortCodeIconImageView",
                        ),
                        ReviewLookupItem(
                            value = "13049874",
                            valueId = "sortCodeTextView",
                            title = "Sortcode",
                            titleId = "sortCodeTitleTextView",
                            icon = R.drawable.ic_bank,
                            iconContentDescription = "Sortcode",
                            iconId = "sortCodeIconImageView",
                        )
                    )
                ),
                editButtonAction = {},
                onToolbarIconClickAction = {},
                buttonAction = {}
            )
        }
    }
