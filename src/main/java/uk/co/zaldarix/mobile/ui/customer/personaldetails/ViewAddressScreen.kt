/*
 * Renders a customer's address screen from the state exposed by ViewAddressViewModel.
 * ViewAddressScreen collects uiState and shows one of three views: a loading overlay, the address
 * content, or an error screen. ViewAddressScreenContent changes its intro text, edit row, help
 * text and bullet list according to canChangeAddress. ShowErrorContent picks between a retry
 * screen and a generic error screen. Every button hands control back to a view model method passed
 * in as a callback.
 */
package uk.co.zaldarix.mobile.ui.customer.personaldetails

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.ui.compose.BulletPoint
import app.ui.compose.Screen
import app.ui.compose.WithBottomNav
import app.ui.compose.bodyText
import app.ui.compose.editRow
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.loadingOverlay
import app.ui.screens.ErrorScreen as ErrorInfoScreen
import app.ui.screens.NoInternetErrorScreen

@Composable
fun ViewAddressScreen() {
    // viewModel() returns the instance scoped to the current owner, so recomposition reuses the
    // same view model and keeps its state.
    val viewModel: ViewAddressViewModel = viewModel()
    // Collection runs only while the lifecycle is at least started, and reading value makes each
    // new state recompose this function.
    val state = viewModel.uiState.collectAsStateWithLifecycle().value

    // This call comes before the state branch, so it runs in the loading, success and error states
    // alike.
    WithBottomNav(false)

    // Binding the state to viewState lets each branch smart-cast and read that subtype's fields,
    // such as addressLines or code.
    when (val viewState = state) {
        is ViewAddressViewModel.ViewState.Loading -> loadingOverlay()
        is ViewAddressViewModel.ViewState.Success ->
            ViewAddressScreenContent(
                viewState.addressLines,
                viewState.canChangeAddress,
                onEditAddress = viewModel::navigateToEditDetails,
            )
        is ViewAddressViewModel.ViewState.Error ->
            ShowErrorContent(
                viewState.code,
                tryAgain = viewModel::retry,
                onOk = viewModel::isServiceAvailable,
                onServiceAvailability = viewModel::openServiceStatus,
            )
    }
}

@Composable
fun ShowErrorContent(
    code: String?,
    tryAgain: () -> Unit,
    onOk: () -> Unit,
    onServiceAvailability: () -> Unit,
) {
    // Only the exact code "M009" shows the retry screen. Any other code, including null, falls
    // through to the generic error screen.
    if (code == "M009") {
        NoInternetErrorScreen(tryAgainHandler = { tryAgain() })
    } else {
        ErrorInfoScreen(
            title = "We're sorry",
            description = "We're currently experiencing a technical problem. Please try again or view our service availability page for more information.",
            primaryButtonText = "OK",
            onPrimaryClick = { onOk() },
            secondaryButtonText = "Service availability",
            onSecondaryClick = { onServiceAvailability() },
        )
    }
}

@Composable
fun ViewAddressScreenContent(
    addressLines: String?,
    canChangeAddress: Boolean,
    onEditAddress: () -> Unit,
) {
    Screen(
        title = "Address",
        scrollable = false,
    ) {
        if (canChangeAddress) {
            bodyText(
                text = "Updating your address here will update it across all your accounts, including joint accounts.",
                modifier = Modifier.padding(16.dp),
            )
        } else {
            // The spacer stands in for the padded intro text, so the divider keeps a 16dp gap
            // above it in both cases.
            Spacer(modifier = Modifier.height(16.dp))
        }

        HorizontalDivider()
        Spacer(modifier = Modifier.height(16.dp))

        editRow(
            title = "Address",
            value = addressLines ?: "",
            onEditClick = onEditAddress,
            editable = canChangeAddress,
        )

        Spacer(modifier = Modifier.height(16.dp))
        HorizontalDivider()
        Spacer(modifier = Modifier.height(16.dp))

        // Both strings go through htmlToAnnotatedString so their anchors become links. The
        // editable version ends with a colon that introduces the bullets below. The other version
        // ends with a full stop and adds a phone link.
        val helpText =
            if (canChangeAddress) {
                "You'll need to <a href=\"https://www.building-society.example/branches/search\">visit us in branch</a> if you want to change your address:"
                    .htmlToAnnotatedString()
            } else {
                "You'll need to <a href=\"https://www.building-society.example/branches/search\">visit us in branch</a> or call us on <a href=\"tel:01632960000\">01632 96 00 00</a> if you want to change your address."
                    .htmlToAnnotatedString()
            }

        bodyText(
            text = helpText,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp),
        )

        // The bullets appear only in the editable case, where they complete the sentence that ends
        // in a colon.
        if (canChangeAddress) {
            BulletPoint(
                text = "on a specific date",
                modifier =
                    Modifier
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 16.dp),
            )
            BulletPoint(
                text = "for only some of your accounts",
                modifier =
                    Modifier
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 16.dp),
            )
            BulletPoint(
                text = "for a child or someone you act on behalf of",
                modifier =
                    Modifier
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 16.dp),
            )
        }
    }
}
