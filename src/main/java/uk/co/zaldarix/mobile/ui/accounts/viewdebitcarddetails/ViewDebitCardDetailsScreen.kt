/*
 * Renders a debit card details screen from the view model's collected UI state, picking exactly
 * one of four views: a loading overlay, a no-internet screen, a technical error screen, or the
 * card details. The details view gets its values and callbacks from that state and view model, and
 * it masks the card number, expiry date and CVV unless showDetails is true. A countdown text and
 * progress bar show remainingSecs, and a pinned button toggles visibility through the view model.
 * Each shown state except loading reports its own screen name to analytics as it is composed.
 */
package uk.co.zaldarix.mobile.ui.accounts.viewdebitcarddetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.compose.NavigationIcons
import app.ui.compose.ProgressBar
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.loadingOverlay
import app.ui.compose.primaryButton
import app.util3.TextFormatter
import app.ui.screens.ErrorScreen as ErrorMessageScreen
import app.ui.screens.NoInternetErrorScreen
import app.theme.AppTypography
import app.theme.ColorTokens
import app.util2.AnalyticsCategory
import app.util2.spaceOutChars
import app.util2.trackScreen
import co.uk.Nationwide.Mobile.R

@Composable
fun ViewDebitCardDetailsScreen() {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recompositions
    // and configuration changes reuse the same view model and its flow.
    val viewModel = viewModel<ViewDebitCardDetailsViewModel>()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // flow is not collected while the screen is in the background.
    val uiState: State<ViewDebitCardDetailsViewModel.UiState> = viewModel.uiStateFlow.collectAsStateWithLifecycle()

    // Branch order sets priority. Loading hides any error or details, no-internet wins over
    // errorMessageModel, and card details show only when none of these apply.
    when {
        uiState.value.isLoading ->
            loadingOverlay(
                message = "Loading...",
            )

        // Both callbacks go straight to the view model: retry calls refresh and close calls the
        // same done action used by the details view.
        uiState.value.isNoInternetError -> {
            NoInternetErrorScreenContent(
                tryAgainHandler = viewModel::refresh,
                onCloseAction = viewModel::onDoneButtonAction,
            )
            // The last path segment names the state, so each outcome is tracked separately under
            // the same card details path.
            trackScreen(
                AnalyticsCategory.ACCOUNTS,
                "card",
                "carddetails",
                "nointernet",
            )
        }

        uiState.value.errorMessageModel != null -> {
            // uiState.value is a getter and cannot be smart-cast after the null check above, so
            // let reads it again and binds a non-null model.
            uiState.value.errorMessageModel?.let {
                ErrorMessageScreen(it)
                trackScreen(
                    AnalyticsCategory.ACCOUNTS,
                    "card",
                    "carddetails",
                    "technicalerror",
                )
            }
        }

        else -> {
            val cardDetails = uiState.value.cardDetails
            // If cardDetails is null while no loading or error flag is set, nothing is drawn and
            // no screen is tracked.
            cardDetails?.let { details ->
                ViewDebitCardDetailsContent(
                    accountImage = details.accountImage,
                    accountName = details.accountName,
                    nameOnCard = details.nameOnCard,
                    cardNumber = details.cardNumber,
                    expiryDate = details.expiryDate,
                    cvvCode = details.cvvCode,
                    remainingSecs = uiState.value.remainingSecs,
                    copyText = uiState.value.copyText,
                    showDetails = uiState.value.showDetails,
                    toggleDetails = viewModel::toggleShowDetails,
                    onCopy = viewModel::copyCardDetails,
                    onClose = viewModel::onDoneButtonAction,
                )
                // The last segment follows showDetails, so the hidden and revealed views are
                // reported under different names.
                trackScreen(
                    AnalyticsCategory.ACCOUNTS,
                    "card",
                    "carddetails",
                    if (uiState.value.showDetails) "revealed" else "hidden",
                )
            }
        }
    }
}

@Composable
internal fun ViewDebitCardDetailsContent(
    accountImage: Int,
    accountName: String,
    nameOnCard: String,
    cardNumber: String,
    expiryDate: String,
    cvvCode: String,
    remainingSecs: Int,
    copyText: String?,
    showDetails: Boolean,
    toggleDetails: () -> Unit,
    onCopy: () -> Unit,
    onClose: () -> Unit,
) {
    // Screen is told not to scroll, so only this column scrolls and the toggle button below it
    // stays pinned at the bottom.
    val scrollState = rememberScrollState()

    Screen(
        title = "Card details",
        navigationIcon = NavigationIcons.close,
        onNavigationClick = onClose,
        scrollable = false,
    ) {
        val buttonText = if (showDetails) "Hide details" else "Show details"
        val buttonIcon = if (showDetails) R.drawable.ic_hide else R.drawable.ic_show
        // weight(1f) makes the column take the height left after the button; it relies on the
        // receiver scope that Screen's content lambda provides.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            HorizontalDivider(
                modifier = Modifier.padding(top = 24.dp),
            )
            CardRow(accountImage, accountName)
            HorizontalDivider()
            HorizontalDivider(modifier = Modifier.padding(top = 16.dp))
            CardDetailsRow(
                label = "Name on card",
                value = nameOnCard,
                description = nameOnCard,
            )
            HorizontalDivider(modifier = Modifier.padding(start = 16.dp))
            CardDetailsRow(
                label = "Card number",
                value =
                    if (showDetails) {
                        // Groups digits in fours for display: "1234567812345678" becomes "1234
                        // 5678 1234 5678", and a 19-digit number ends with a group of 3.
                        cardNumber.chunked(4).joinToString(" ")
                    } else {
                        TextFormatter.maskCardNumber(
                            cardNumber,
                        )
                    },
                description =
                    if (showDetails) {
                        // Screen readers get this spaced-out form instead of the grouped text that
                        // is shown on screen.
                        cardNumber.spaceOutChars()
                    } else {
                        "Your card number is hidden"
                    },
                copyText = copyText,
                onCopy = onCopy,
            )
            HorizontalDivider(modifier = Modifier.padding(start = 16.dp))
            CardDetailsRow(
                label = "Expiry date",
                value = if (showDetails) expiryDate else "** / **",
                description = if (showDetails) expiryDate else "The expiry date is hidden",
            )
            HorizontalDivider(modifier = Modifier.padding(start = 16.dp))
            CardDetailsRow(
                label = "CVV security code",
                value = if (showDetails) cvvCode else "***",
                description = if (showDetails) cvvCode else "Your CVV security code is hidden",
            )
            HorizontalDivider()
            // The lambda picks the singular only for exactly 1: remainingSecs 1 gives "1 second",
            // while 0 and 2 give "seconds".
            CountdownTimer(
                text = {
                    if (it == 1) {
                        "Details available for $it second"
                    } else {
                        "Details available for $it seconds"
                    }
                },
                remainingSecs = remainingSecs,
                modifier = Modifier.padding(horizontal = 32.dp, vertical = 24.dp),
            )
        }
        // Placed after the weighted column, inside Screen but outside the scroll, so the button
        // stays visible however long the details are.
        primaryButton(
            text = buttonText,
            modifier = Modifier.fillMaxWidth().padding(16.dp, 16.dp, 16.dp, 8.dp),
            leadingIcon = buttonIcon,
            onClick = toggleDetails,
        )
    }
}

@Composable
private fun CountdownTimer(
    modifier: Modifier = Modifier,
    text: (Int) -> String,
    remainingSecs: Int,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        // The caption is built from remainingSecs on every recomposition, so it updates whenever
        // the view model emits a new count.
        bodyText(
            text = text(remainingSecs),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
        )
        // The bar is hidden from accessibility because the text above already states the remaining
        // time.
        ProgressBar(
            modifier =
                Modifier.fillMaxWidth()
                    .semantics { hideFromAccessibility() }
                    .padding(vertical = 20.dp),
        ) {
            // Remaining part of a one-minute countdown
            remainingSecs / 60f
        }
    }
}

@Composable
private fun CardDetailsRow(
    label: String,
    value: String,
    description: String,
    copyText: String? = null,
    onCopy: () -> Unit = {},
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier =
            Modifier.fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = label,
                style = AppTypography.bodyLargeEmphasized,
                color = ColorTokens.textText,
            )
            // The custom contentDescription replaces the visible value for screen readers, which
            // is how masked rows announce a "hidden" message instead of asterisks.
            Text(
                text = value,
                style = AppTypography.bodyMedium,
                color = ColorTokens.textWeak,
                modifier = Modifier.semantics { contentDescription = description },
            )
        }
        // A null copyText means no copy button; the default onCopy does nothing, so rows without
        // copy need not pass a handler.
        if (copyText != null) {
            TextButton(
                onClick = { onCopy() },
                modifier =
                    Modifier.align(Alignment.CenterVertically).semantics {
                        // Only the exact string "Copy" is announced as "Copy card number"; any
                        // other copyText is announced as already copied.
                        contentDescription =
                            if (copyText == "Copy") {
                                "Copy card number"
                            } else {
                                "Card number copied to clipboard"
                            }
                    },
            ) {
                // The label is hidden from accessibility so the button's own description is not
                // read twice.
                Text(
                    text = copyText,
                    style = AppTypography.bodyMedium,
                    color = ColorTokens.textInteraction,
                    modifier = Modifier.semantics { hideFromAccessibility() },
                )
                // A null contentDescription marks the icon as decorative, because the button's
                // semantics already describe the action.
                Icon(
                    painter = painterResource(id = R.drawable.ic_content_copy),
                    contentDescription = null,
                    tint = ColorTokens.textInteraction,
                    modifier = Modifier.padding(start = 12.dp),
                )
            }
        }
    }
}

@Composable
private fun CardRow(
    icon: Int,
    text: String,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        // The account image is decorative; the account name in the Text beside it carries the
        // meaning.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
        )
        Text(
            text = text,
            style = AppTypography.bodyLargeEmphasized,
            color = ColorTokens.textText,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterVertically)
                    .padding(start = 24.dp),
        )
    }
}

/**
 * Wraps the shared no-internet screen in the same title and close navigation as the details view,
 * so closing behaves the same in both.
 */
@Composable
fun NoInternetErrorScreenContent(
    tryAgainHandler: () -> Unit,
    onCloseAction: () -> Unit,
) {
    Screen(
        title = "Card details",
        navigationIcon = NavigationIcons.close,
        onNavigationClick = onCloseAction,
        scrollable = false,
    ) {
        NoInternetErrorScreen(
            tryAgainHandler = tryAgainHandler,
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
        )
    }
}
