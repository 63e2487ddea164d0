/*
 * Renders the verification-messages screen. The top composable gets a view model, collects its UI
 * state with lifecycle awareness, and passes only the expired list and three callbacks to a
 * stateless content composable. The content picks one of two layouts depending on whether that
 * list is empty, and logs a different analytics event for each. A message dialog, a loading
 * overlay and an error screen are then composed after the content, in that order, each driven by a
 * nullable or boolean field of the same state.
 */
package uk.co.zaldarix.mobile.ui.security.securemessage

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.theme.AppTypography
import app.theme.ColorTokens

import app.util2.AnalyticsCategory
import app.util2.trackScreen

import app.ui.compose.Badge
import app.ui.compose.ForEachWithDivider
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.loadingOverlay
import app.ui.compose.secondaryButton

import app.ui.compose2.MessageDialog
import app.ui.screens.ErrorScreen as ErrorMessageScreen

import model.ExpiredMessage

@Composable
fun CheckForNewAndExpiredMessagesScreen() {
    // viewModel() scopes the instance to the nearest ViewModelStoreOwner, so recompositions reuse
    // the same view model and its state.
    val viewModel: CheckForNewAndExpiredMessagesViewModel = viewModel()
    // Collection pauses while the lifecycle is below STARTED, so changes made while the screen is
    // in the background are picked up when it returns.
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()

    // Wrapping the view model calls in lambdas keeps the content composable free of any view model
    // reference; it sees only data and plain functions.
    CheckForNewAndExpiredMessagesScreenContent(
        expiredMessages = uiState.expiredMessages,
        getMessages = { viewModel.checkForNewMessages() },
        goToFraudHelp = { viewModel.navigateToFraudHelpScreen() },
        clearAll = { viewModel.clearAllMessages() }
    )

    // Composed after the content; a null model shows no dialog.
    uiState.messageModel?.let { model ->
        MessageDialog(messageModel = model)
    }

    // While loading is true the overlay is added on top of whatever the content currently shows,
    // rather than replacing it.
    if (uiState.isLoading) {
        loadingOverlay()
    }

    // An error model adds the error screen alongside the content and the other layers; it does not
    // remove them.
    uiState.errorMessageModel?.let { errorMessageModel ->
        ErrorMessageScreen(errorMessageModel = errorMessageModel)
    }
}

@Composable
fun CheckForNewAndExpiredMessagesScreenContent(
    expiredMessages: List<ExpiredMessage>,
    getMessages: () -> Unit,
    goToFraudHelp: () -> Unit,
    clearAll: () -> Unit
) {
    Screen(
        title = "Verification messages",
        scrollable = false,
        screenContent = {
            if (expiredMessages.isNotEmpty()) {
                // Only the last label differs between the branches: "messagesshown" here and
                // "nomessages" in the empty branch.
                trackScreen(
                    AnalyticsCategory.SECURITY,
                    "verificationmessages",
                    "checkfornew",
                    "messagesshown")

                // With messages present the prompt sits at the top with no weighted spacers, and
                // the expired section follows directly below it.
                CheckForNewMessageContent(checkForNew = { getMessages() })

                ExpiredMessageSection(
                    expiredMessages = expiredMessages,
                    goToFraudHelp = goToFraudHelp,
                    onClickClearAll = clearAll)
            } else {
                trackScreen(
                    AnalyticsCategory.SECURITY,
                    "verificationmessages",
                    "checkfornew",
                    "nomessages")

                // Weighted spacers keep the prompt vertically centred when there is nothing else to show
                Spacer(Modifier.weight(1f))
                CheckForNewMessageContent({ getMessages() })
                // Weights of 1 and 1.5 split the leftover height 2:3. For example, 500dp free
                // gives 200dp above and 300dp below, so the prompt sits a little above true
                // centre.
                Spacer(Modifier.weight(1.5f))
            }
        }
    )
}

@Composable
private fun CheckForNewMessageContent(checkForNew: () -> Unit) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the icon as decorative for accessibility, and
        // Color.Unspecified draws the drawable in its own colours without tinting.
        Icon(
            painter = painterResource(id = co.uk.Nationwide.Mobile.R.drawable.ic_check_message),
            contentDescription = null,
            tint = Color.Unspecified,
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = "Check for new verification messages",
            color = ColorTokens.textText,
            style = AppTypography.headlineMediumEmphasized,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(16.dp))
        bodyText("Missing a message you were expecting?")
        Spacer(modifier = Modifier.height(24.dp))
        // Unlike the Icon above, leadingIcon takes a drawable resource id rather than a painter.
        secondaryButton(
            text = "Check for messages",
            onClick = checkForNew,
            modifier = Modifier.fillMaxWidth(),
            leadingIcon = co.uk.Nationwide.Mobile.R.drawable.ic_regular_payment
        )
    }
}

@Composable
private fun ExpiredMessageInfo(expiredMessage: ExpiredMessage) {
    val content = expiredMessage
    ConstraintLayout(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
    ) {
        // The title's end links to the badge's start with an 8dp margin and fillToConstraints, so
        // a long title wraps before reaching the badge instead of running under it.
        val (title, body, badge) = createRefs()
        // A null title renders as empty text, so the row keeps its layout.
        Text(
            modifier = Modifier.constrainAs(title) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                end.linkTo(badge.start, margin = 8.dp)
                width = Dimension.fillToConstraints
            },
            text = content.title ?: "",
            style = AppTypography.bodyLargeEmphasized,
            color = ColorTokens.textText
        )
        // A null body falls back to an empty AnnotatedString built by hand, so both sides of the
        // elvis share the AnnotatedString type that this Text overload needs.
        Text(
            modifier = Modifier.constrainAs(body) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(title.bottom)
                width = Dimension.fillToConstraints
            },
            text = content.body?.htmlToAnnotatedString() ?: AnnotatedString.Builder().apply { append("") }.toAnnotatedString(),
            style = AppTypography.bodyMedium,
            color = ColorTokens.textWeak
        )
        // Only the first character is uppercased, so "expired" becomes "Expired", and an empty
        // badge stays empty. The badge is used without a null check, unlike the title and body.
        Badge(
            text = content.badge.replaceFirstChar { it.uppercase() },
            modifier = Modifier.constrainAs(badge) {
                end.linkTo(parent.end)
                top.linkTo(parent.top)
            },
            backgroundColor = ColorTokens.neutralBackgroundInactive,
            textColor = ColorTokens.textInactive
        )
    }
}

@Composable
private fun ExpiredMessageSection(
    expiredMessages: List<ExpiredMessage>,
    goToFraudHelp: () -> Unit,
    onClickClearAll: () -> Unit
) {
    Text(
        modifier = Modifier.padding(horizontal = 16.dp),
        text = "Your expired verification messages",
        color = ColorTokens.textText,
        style = AppTypography.titleLargeEmphasized
    )
    Spacer(modifier = Modifier.height(8.dp))
    bodyText(
        "It’s too late to respond to these messages. To report any you do not recognise, choose get fraud help.",
        modifier = Modifier.padding(horizontal = 16.dp)
    )
    Spacer(modifier = Modifier.height(16.dp))
    HorizontalDivider()
    // Padding comes before clickable, so the 16dp and 13dp insets lie outside the touch target.
    // Role.Button makes accessibility services announce the row as a button.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 13.dp)
            .clickable(role = Role.Button) { goToFraudHelp() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = "Get fraud help",
            color = ColorTokens.negativeNegative,
            style = AppTypography.bodyLarge
        )
        Icon(
            painter = painterResource(id = co.uk.Nationwide.Mobile.R.drawable.ic_chevron_right),
            contentDescription = null,
            modifier = Modifier,
            tint = ColorTokens.textInteraction
        )
    }
    HorizontalDivider()

    Spacer(modifier = Modifier.height(16.dp))
    HorizontalDivider()

    expiredMessages.ForEachWithDivider {
        ExpiredMessageInfo(it)
    }

    // This divider is inset 16dp at the start only and separates the last message from the
    // clear-all action. The full-width dividers above frame the fraud-help row and the gap before
    // the list.
    HorizontalDivider(
        modifier = Modifier.padding(start = 16.dp)
    )
    // This uses the same padding-then-clickable order as the fraud-help row, so the insets are not
    // touchable. Clearing is handed straight to the callback, with no confirmation step in this
    // composable.
    Text(
        text = "Clear all messages",
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 13.dp)
            .clickable(role = Role.Button) { onClickClearAll() },
        color = ColorTokens.textInteraction,
        style = AppTypography.bodyLarge
    )
    HorizontalDivider()
}
