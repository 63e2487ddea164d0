/*
 * Renders the confirmation step of an overdraft limit change with Jetpack Compose and connects it
 * to OverdraftLimitConfirmViewModel. OverdraftLimitConfirmScreen gets the view model and collects
 * its UiState. It passes that state and a set of view-model method references into the stateless
 * OverdraftLimitConfirmScreenContent, which lays out the header, the limit rows from
 * SetOverdraftLimitRows, the decline or info text and a Continue button. User choices here go back
 * only through those callbacks, such as showDialog; nothing in this file changes state directly.
 * The loading and error parts of the same UiState are drawn after the content, and HandleError
 * picks a dialog or a full error screen by error code.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import co.uk.Nationwide.Mobile.R
import app.util2.AnalyticsCategory
import app.util2.trackScreen
import app.ui.compose2.DisableBackAction
import app.ui.compose2.MessageDialog
import app.ui.compose.BannerType
import app.ui.compose.Screen
import app.ui.compose.TitledAnnotatedMessage
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.loadingOverlay
import app.ui.compose.primaryButton
import app.ui.compose.screenHeaderText
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.ui.screens.ErrorScreen as ErrorInfoScreen
import app.theme.AppTypography
import app.theme.ColorTokens
import app.util3.findMainActivity

/**
 * Everything shown comes from uiState and the six callbacks, so this can be composed without a
 * view model. Cancel and Continue both go through showDialog instead of acting at once; the action
 * to run is the lambda passed as its third argument, next to the two button labels passed fourth
 * and fifth.
 */
@Composable
fun OverdraftLimitConfirmScreenContent(uiState: OverdraftLimitConfirmViewModel.UiState, showDialog: (String?, String, () -> Unit, String, String) -> Unit, dismissToManageOverdraft: () -> Unit, navigateToManageOverdraft: () -> Unit, acceptNewLimitProposed: () -> Unit, navigateToEnterDesiredLimit: () -> Unit) {
    // The back button is hidden, so the Cancel action in the app bar is the visible way out, and
    // it opens the exit prompt before dismissToManageOverdraft can run.
    Screen(
        title = stringResource(R.string.overdraft_title),
        showBackButton = false,
        onNavigationClick = { navigateToManageOverdraft() },
        // The content column scrolls itself and weights over the Continue button.
        scrollable = false,
        actions = {
            val showDialogTextBody = stringResource(R.string.overdraft_exit_journey_body)
            val showDialogTextPrimary = stringResource(R.string.overdraft_exit_without_saving)
            val showDialogTextSecondary = stringResource(R.string.overdraft_keep_editing)
            TextButton(
                onClick = {
                    showDialog(
                        null,
                        showDialogTextBody,
                        { dismissToManageOverdraft() },
                        showDialogTextPrimary,
                        showDialogTextSecondary
                    )
                },
                contentPadding = PaddingValues(horizontal = 16.dp),
                content = { Text(text = "Cancel") },
            )
        }
    ) {
        // The screen name for analytics comes from uiState, so this one composable reports under
        // whatever name the view model sets for the current flow.
        trackScreen(
            AnalyticsCategory.ACCOUNTS,
            "overdraft",
            uiState.analyticScreen
        )

        // rememberScrollState keeps the scroll position across recompositions while weight(1f)
        // leaves room below for the Continue button.
        Column(
            Modifier.Companion
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            // No header is drawn while headerText is null.
            uiState.headerText?.let {
                screenHeaderText(
                    it, Modifier.Companion
                        .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 16.dp)
                )
            }

            // A soft decline replaces the info banner further down with this apology line plus the
            // view model's own HTML content.
            if (uiState.isOdSoftDecline) {
                bodyText(
                    "We know this may be disappointing, but we made this decision having considered your circumstances.",
                    Modifier.Companion
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                )
            }

            // limits.first is treated as the previous limit and limits.second as the proposed one.
            SetOverdraftLimitRows(uiState.isNewUser, uiState.limits, navigateToEnterDesiredLimit)

            Spacer(Modifier.Companion.height(24.dp))

            if (uiState.isOdSoftDecline) {
                // When softDeclineContent is null this branch draws nothing, and the info banner
                // is not shown either because it sits in the else branch.
                uiState.softDeclineContent?.let { htmlToAnnotatedString(it) }?.let {
                    bodyText(
                        it,
                        Modifier.Companion
                            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                    )
                }
            } else {
                // Shown only when the request was not soft declined, as a fixed info banner built
                // from inline HTML.
                TitledAnnotatedMessage(
                    modifier = Modifier.Companion
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                    type = BannerType.INFO,
                    title = "What you need to know",
                    body = htmlToAnnotatedString(
                        "<ul style='margin-left:20px'><li>This was an automated decision.</li><br><li>If you've chosen to go paperless for this account, the same will apply to your arranged overdraft. That means you're happy for us to send you digital versions (in a text or PDF format) of documents, notices, and other messages. We may do this using the email address you've given us, or through the Internet Bank or Nationwide app (if you're registered).</li>"
                    )
                )
            }
        }

        // Continue does nothing while limits is null. Otherwise it asks for confirmation and picks
        // the wording by isReduceFlow, quoting limits.second as given. For example, isReduceFlow
        // true with second "£250" gives "Are you sure you want to reduce your overdraft to £250".
        // Confirm calls acceptNewLimitProposed in both flows.
        primaryButton(
            text = "Continue",
            onClick = {
                uiState.limits?.let { limits ->
                    showDialog(
                        null,
                        if (uiState.isReduceFlow) "Are you sure you want to reduce your overdraft to ${limits.second}"
                        else "Are you sure you want to increase your overdraft to ${limits.second}",
                        { acceptNewLimitProposed() },
                        "Confirm",
                        "Cancel"
                    )
                }
            },
            modifier = Modifier.Companion
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp)
        )

    }
}

/**
 * Draws the limit summary between dividers. An existing user also gets a Previous limit row from
 * limits.first. A new user sees a single row labelled Overdraft limit instead of New limit. Null
 * limits, or a null first value, show as empty text and the row stays in place.
 */
@Composable
fun SetOverdraftLimitRows(isNewUser: Boolean, limits: Pair<String?, String>?, navigateToEnterDesiredLimit: () -> Unit) {
    val overdraftLimitText = if (isNewUser) "Overdraft limit" else "New limit"
    if (!isNewUser) {
        HorizontalDivider(Modifier.Companion.padding(top = 8.dp))
        Row(
            modifier = Modifier.Companion.padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.Companion.Top
        ) {
            Column {
                Text(
                    text = "Previous limit",
                    color = ColorTokens.textText,
                    textAlign = TextAlign.Start,
                    style = AppTypography.bodyLargeEmphasized
                )
                Text(
                    text = limits?.first.orEmpty(),
                    color = ColorTokens.textText,
                    textAlign = TextAlign.Start,
                    style = AppTypography.bodyMedium
                )
            }
        }
    }
    // Unlike the dividers above and below, this one is inset from the start.
    HorizontalDivider(Modifier.padding(start = 16.dp, top = 8.dp))
    Row(
        modifier = Modifier.padding(16.dp, 12.dp),
        verticalAlignment = Alignment.Companion.Top
    ) {
        Column(Modifier.Companion.weight(1f)) {
            Text(
                text = overdraftLimitText,
                color = ColorTokens.textText,
                textAlign = TextAlign.Start,
                style = AppTypography.bodyLargeEmphasized
            )
            Text(
                text = limits?.second.orEmpty(),
                color = ColorTokens.textText,
                textAlign = TextAlign.Start,
                style = AppTypography.bodyMedium
            )
        }
        // Edit link back to amount entry. defaultMinSize gives it a touch target at least 48dp
        // wide, and CenterVertically overrides the row's Top alignment for this item only.
        Text(
            text = stringResource(R.string.overdraft_edit),
            style = AppTypography.bodyMedium,
            color = ColorTokens.textInteraction,
            modifier = Modifier
                .clickable(role = Role.Button) { navigateToEnterDesiredLimit() }
                .defaultMinSize(minWidth = 48.dp)
                .align(Alignment.CenterVertically)
        )
    }
    HorizontalDivider()
}

/**
 * Gets the view model from viewModel(), scoped to the nearest ViewModelStoreOwner, then emits the
 * content, any message dialog, and any loading or error layer, in that order.
 */
@Composable
fun OverdraftLimitConfirmScreen() {
    val viewModel: OverdraftLimitConfirmViewModel = viewModel()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED by
    // default, so changes made in the background show up on return.
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()

    // Callbacks are passed by position, so this order must match the parameters of
    // OverdraftLimitConfirmScreenContent. Exit confirmation maps to dismissToManageOverdraft, the
    // navigation back to navigateToManageOverdraft, and Continue's confirm to requestIncrease.
    OverdraftLimitConfirmScreenContent(uiState, viewModel::showDialog, viewModel::dismissToManageOverdraft, viewModel::navigateToManageOverdraft, viewModel::requestIncrease, viewModel::navigateToEnterDesiredLimit)

    // Any non-null messageModel in the state is shown as a dialog after the content.
    uiState.messageModel?.let { MessageDialog(it) }

    uiState.screenState?.let {
        // A null screenState draws neither the loading overlay nor an error.
        when (it) {
            OverdraftLimitConfirmViewModel.ScreenState.LoadingState -> loadingOverlay("Loading...")
            is OverdraftLimitConfirmViewModel.ScreenState.ErrorState -> HandleError(it.code, viewModel::clearMessage, viewModel::logoutUser, viewModel::openServiceStatus)
        }
    }
}

/**
 * Maps an error code to its UI. Only M508, M504 and M009 produce output; any other code, including
 * null, renders nothing.
 */
@Composable
fun HandleError(errorCode: String?, onCancel: () -> Unit, logoutUser: () -> Unit, serviceAvailabilityButtonClick: () -> Unit) {
    when (errorCode) {
        // Service unavailable
        "M508" -> {
            // The strings are read here in composition because stringResource is composable and
            // cannot be called inside the button lambdas.
            val errorTitle = stringResource(R.string.default_sorry_message_title)
            val errorDescription = stringResource(R.string.paperless_settings_service_unavailable_error_body)
            val errorButtonText = stringResource(R.string.message_service_availability_button_text)
            val defaultPprimaryButtonText = stringResource(R.string.message_default_primary_button_text)

            // The primary button opens service status and the secondary calls onCancel, which the
            // screen connects to clearMessage. dismissDialog is an empty lambda.
            MessageDialog(
                MessageModel(
                    title = errorTitle,
                    body = errorDescription,
                    primaryButtonText = errorButtonText,
                    primaryButtonAction = { serviceAvailabilityButtonClick() },
                    secondaryButtonText = defaultPprimaryButtonText,
                    secondaryButtonAction = { onCancel() },
                    dismissDialog = {},
                    messageType = MessageType2.ErrorType(
                        code = "M508",
                        category = "system",
                    )
                )
            )
        }
        // Authentication challenge failed: the session ends and the user has to log in again
        "M504" -> {
            // Back navigation is disabled while this branch is composed.
            DisableBackAction()
            val context = LocalContext.current
            // Keyed on errorCode, so the session-expiry call runs once when this branch enters
            // composition, not on every recomposition; it is skipped when findMainActivity returns
            // null.
            LaunchedEffect(errorCode) { context.findMainActivity()?.let { it.onSessionExpired() } }
            // Full-screen error whose single button calls logoutUser.
            ErrorInfoScreen(
                modifier = Modifier.fillMaxSize()
                    .background(ColorTokens.textReverse)
                    .padding(16.dp),
                title = stringResource(R.string.biometrics_auth_challenge_error_m504_title),
                description = stringResource(R.string.biometrics_auth_challenge_error_m504_description),
                primaryButtonText = stringResource(R.string.biometrics_error_cta_login),
                onPrimaryClick = { logoutUser() },
            )
        }
        // No internet connection
        "M009" -> {
            val errorTitle = stringResource(R.string.payments_no_internet_connection_title)
            val errorDescription = stringResource(R.string.payments_no_internet_connection_body)
            val defaultPprimaryButtonText = stringResource(R.string.message_default_primary_button_text)

            // Single-button dialog with no secondary action; its button calls onCancel, which
            // clears the message through the screen's wiring.
            MessageDialog(
                MessageModel(
                    title = errorTitle,
                    body = errorDescription,
                    primaryButtonText = defaultPprimaryButtonText,
                    primaryButtonAction = { onCancel() },
                    secondaryButtonText = null,
                    secondaryButtonAction = null,
                    dismissDialog = {},
                    messageType = MessageType2.ErrorType(
                        code = "M009",
                        category = "system",
                    )
                )
            )
        }
    }
}
