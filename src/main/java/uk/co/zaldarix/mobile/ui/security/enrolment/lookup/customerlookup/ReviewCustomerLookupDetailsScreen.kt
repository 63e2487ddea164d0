/*
 * Shows customer lookup details for review. A stateful entry point reads UI state from its view
 * model and forwards user actions to it, while a stateless content composable draws that state.
 * Loading of the details starts once when the screen enters composition. The state then drives an
 * optional message dialog, the details view and a loading overlay.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavDirections
import app.ui.compose.Screen
import app.ui.compose.loadingOverlay
import app.ui.compose2.MessageDialog
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.ReviewLookupDetailsScreen

@Composable
fun ReviewCustomerLookupDetailsScreen(
    model: ReviewCustomerLookupDetailsViewModel = viewModel()
) {
    // State is collected with lifecycle awareness, so collection pauses while the screen is below
    // the started state; each callback is a method reference on the same view model.
    ReviewCustomerLookupDetailsScreenContent(
        uiState = model.uiState.collectAsStateWithLifecycle().value,
        onLookupDetailClick = model::navigate,
        onBackClick = model::navigateBack,
        onConfirmClick = model::identifyCustomer,
    )

    // Keyed on Unit, so loading runs once per entry into composition and not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.loadCustomerDetails()
    }
}

/**
 * Takes plain state and lambdas with no view model, so it can be previewed or tested on its own.
 */
@Composable
internal fun ReviewCustomerLookupDetailsScreenContent(
    uiState: ReviewCustomerLookupDetailsViewModel.UiState,
    onLookupDetailClick: (NavDirections) -> Unit,
    onBackClick: () -> Unit,
    onConfirmClick: () -> Unit,
) {
    // Show message dialogs (created by model)
    uiState.messageModel?.let { messageModel -> MessageDialog(messageModel) }

    Screen(
        title = stringResource(R.string.lookup_review_details_app_bar_title),
        onNavigationClick = { onBackClick() },
        scrollable = false
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        // Edit actions hand a NavDirections straight to the caller, which in the entry point is
        // the view model's navigate.
        ReviewLookupDetailsScreen(
            lookupDetails = uiState.customerDetails,
            confirmButtonClick = { onConfirmClick() },
            editButtonAction = onLookupDetailClick
        )
    }

    // Show loading overlay while loading
    if (uiState.isLoading) {
        // Only isLoading decides whether this is shown, independent of whether a message dialog is
        // also present.
        loadingOverlay(stringResource(R.string.checking_your_details))
    }
}
