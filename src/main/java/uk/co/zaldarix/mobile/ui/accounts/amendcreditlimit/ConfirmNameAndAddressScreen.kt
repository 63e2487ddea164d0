/*
 * Renders the name-and-address confirmation step of the credit-limit increase flow from the state
 * of a view model. The top-level composable observes that state and shows one of four views: a
 * loading overlay, a no-internet screen, an error screen or the confirmation content. User actions
 * (retry, change name, edit address, cancel, continue) go straight back to view-model methods, so
 * the view model decides what happens next. The view model also publishes a message model, which
 * is drawn as a dialog over whichever view is showing. The content composable takes only strings
 * and callbacks, so it can be shown without a view model.
 */
package uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.loadingOverlay
import app.ui.compose.primaryButton
import app.ui.compose.screenHeaderText
import app.ui.compose2.MessageDialog
import app.ui.screens.ErrorScreen as ErrorMessageScreen
import app.ui.screens.NoInternetErrorScreen
import app.theme.AppTypography
import app.theme.ColorTokens

/**
 * Screen to confirm the user's name and address in the Amend Credit Limit journey.
 * It interacts with [ConfirmNameAndAddressViewModel] to manage state (loading, errors, data)
 * and user actions.
 */
@Composable
fun ConfirmNameAndAddressScreen() {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the same view
    // model and its state survive recomposition and configuration changes.
    val viewModel: ConfirmNameAndAddressViewModel = viewModel()

    // The state is collected only while the lifecycle is at least STARTED, and each new value
    // recomposes this function.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The branches are checked in order, so loading wins over a no-internet flag, and both win
    // over an error model; the content shows only when none of them is set.
    when {
        uiState.isLoading -> {
            loadingOverlay(message = "Loading...")
        }

        uiState.noInternetError -> {
            // Retry calls loadCustomerDetails again, which should move the state back through
            // loading.
            NoInternetContent(viewModel::loadCustomerDetails)
        }

        uiState.errorMessageModel != null -> {
            // The value is read again through let so that ErrorMessageScreen receives a non-null
            // model.
            uiState.errorMessageModel?.let {
                ErrorMessageScreen(it)
            }
        }

        else -> {
            // Missing values are shown as empty text
            val name = uiState.name.orEmpty()
            // A null address becomes "", so the address row still renders with its Edit action and
            // can be tapped.
            val address = uiState.addressLines.orEmpty()

            ConfirmNameAndAddressScreenContent(
                name = name,
                address = address,
                onChangeName = viewModel::showChangeNameDialog,
                onEdit = viewModel::showChangeAddressDialog,
                onCancel = viewModel::showExitDialog,
                onContinue = viewModel::navigateToPaymentAndIncome
            )
        }
    }

    // Dialogs
    uiState.messageModel?.let {
        // This sits outside the when, so a message dialog appears on top of any branch, including
        // loading and error views.
        MessageDialog(it)
    }
}

/**
 * Internal stateless content composable for the main screen layout.
 *
 * @param name The user's full name.
 * @param address The formatted address lines.
 * @param onChangeName Callback for editing the name.
 * @param onEdit Callback for editing the address.
 * @param onCancel Callback for the cancel button.
 * @param onContinue Callback for the continue button.
 */
@Composable
internal fun ConfirmNameAndAddressScreenContent(
    name: String,
    address: String,
    onChangeName: () -> Unit,
    onEdit: () -> Unit,
    onCancel: () -> Unit,
    onContinue: () -> Unit,
) {
    // The scroll state is remembered across recompositions, so the scroll position holds while
    // state updates redraw the content.
    val scrollState = rememberScrollState()

    Screen(
        "Increase credit limit",
        showBackButton = false,
        scrollable = false,
        actions = {
            TextButton(onClick = onCancel, modifier = Modifier.padding(horizontal = 16.dp)) {
                Text("Cancel")
            }
        }
    ) {

        // weight(1f), which needs the column scope that Screen's content supplies, gives this
        // column only the height left after the Continue button. The details therefore scroll
        // while the button stays at the bottom. Screen is created with scrollable = false so its
        // own scrolling does not conflict with this inner verticalScroll.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1.0f)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            screenHeaderText(
                modifier = Modifier.padding(16.dp),
                text = "Are these details correct?"
            )

            bodyText(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                text = "This information will affect how much we can offer you."
            )

            Spacer(modifier = Modifier.Companion.height(16.dp))
            HorizontalDivider()

            // The clickable is on the whole row, so tapping the name or the label triggers
            // onChangeName. Role.Button lets accessibility services announce the row as a button.
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .clickable(role = Role.Companion.Button, onClick = onChangeName),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Companion.Top
            ) {
                // weight(1f) lets a long name take the free width and wrap, instead of squeezing
                // the action label off the end of the row.
                Text(
                    modifier = Modifier.Companion.weight(1f),
                    text = name,
                    color = ColorTokens.textText,
                    textAlign = TextAlign.Companion.Start,
                    style = AppTypography.bodyLarge
                )
                Text(
                    text = "Change name",
                    color = ColorTokens.textInteraction,
                    style = AppTypography.bodyMedium
                )
            }

            // The start padding indents this divider so it separates the two rows without spanning
            // the full width like the outer dividers.
            HorizontalDivider(modifier = Modifier.Companion.padding(start = 16.dp))

            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .clickable(role = Role.Companion.Button, onClick = onEdit),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Companion.Top
            ) {
                Text(
                    modifier = Modifier.Companion.weight(1f),
                    text = address,
                    color = ColorTokens.textText,
                    textAlign = TextAlign.Companion.Start,
                    style = AppTypography.bodyLarge
                )
                Text(
                    text = "Edit",
                    color = ColorTokens.textInteraction,
                    style = AppTypography.bodyMedium
                )
            }

            HorizontalDivider()

        }

        // The button sits outside the scrolling column, so it stays visible however long the name
        // or address is.
        primaryButton(
            text = "Continue",
            onClick = onContinue,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 8.dp)
        )
    }
}

/**
 * Specialized composable for the no-internet error state.
 * Wraps [NoInternetErrorScreen] in the standard [Screen] structure.
 *
 * @param onRetry Callback to retry loading data.
 */
@Composable
private fun NoInternetContent(onRetry: () -> Unit) {
    // This reuses the same title and no-back-button header as the content, so the screen keeps its
    // frame when it switches to the offline view.
    Screen(
        "Increase credit limit",
        showBackButton = false,
        scrollable = false
    ) {
        NoInternetErrorScreen(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            tryAgainHandler = onRetry
        )
    }
}
