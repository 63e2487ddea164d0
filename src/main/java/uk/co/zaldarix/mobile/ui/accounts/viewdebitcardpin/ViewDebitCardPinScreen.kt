/*
 * Shows a debit card PIN in Compose, driven by the UI state flow of ViewDebitCardPinViewModel.
 * ViewDebitCardPinScreen collects that state and picks one of four branches: a loading overlay, a
 * no-internet screen, a technical error screen, or the PIN content. Each of the last three also
 * records an analytics screen event. The content composable holds no state of its own: it receives
 * the card ending, PIN, remaining seconds and reveal flag, and passes the toggle and close actions
 * back to the view model. Private helpers draw the digit boxes and the countdown bar.
 */
package uk.co.zaldarix.mobile.ui.accounts.viewdebitcardpin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.ProgressBar
import app.ui.compose.Screen
import app.ui.compose.NavigationIcons
import app.ui.compose.bodyText
import app.ui.compose.primaryButton
import app.ui.compose.sectionHeaderText
import app.ui.screens.ErrorScreen as ErrorMessageScreen
import app.ui.screens.NoInternetErrorScreen
import app.util2.spaceOutChars
import co.uk.Nationwide.Mobile.R

@Composable
fun ViewDebitCardPinScreen() {
    // viewModel() returns the instance held by the current ViewModelStoreOwner, so the same state
    // survives recomposition and configuration changes.
    val viewModel: ViewDebitCardPinViewModel = viewModel()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Branch order matters. Loading wins over both error kinds. No-internet is checked before
    // errorMessageModel, so if both are set the no-internet screen shows. The PIN content appears
    // only when none of these apply.
    when {
        uiState.isLoading -> app.ui.compose.loadingOverlay(message = "Loading...")

        uiState.isNoInternetError -> {
            NoInternetErrorScreenContent(
                tryAgainHandler = viewModel::retryFetchPin,
                onCloseAction = viewModel::onDoneButtonAction
            )
            app.util2.trackScreen(
                app.util2.AnalyticsCategory.ACCOUNTS,
                "card",
                "viewpin",
                "nointernet"
            )
        }

        uiState.errorMessageModel != null -> {
            // uiState is a delegated local, so the compiler cannot smart-cast errorMessageModel
            // after the null check; let reads it again as non-null.
            uiState.errorMessageModel?.let { errorMessage ->
                ErrorMessageScreen(errorMessage)
                app.util2.trackScreen(
                    app.util2.AnalyticsCategory.ACCOUNTS,
                    "card",
                    "viewpin",
                    "technicalerror"
                )
            }
        }

        else -> {
            ViewDebitCardPinContent(
                cardEndingNumber = uiState.cardEndingNumber,
                pin = uiState.pinNumber,
                remainingSeconds = uiState.remainingSecs,
                showPin = uiState.showPIN,
                onToggleShowPin = viewModel::toggleShowPin,
                onCloseAction = viewModel::onDoneButtonAction
            )
            // The analytics label follows the reveal flag, so toggling records either "revealed"
            // or "hidden".
            app.util2.trackScreen(
                app.util2.AnalyticsCategory.ACCOUNTS,
                "card",
                "viewpin",
                if (uiState.showPIN) "revealed" else "hidden"
            )
        }
    }
}

@Composable
internal fun ViewDebitCardPinContent(
    cardEndingNumber: String,
    pin: String,
    remainingSeconds: Int,
    showPin: Boolean,
    onToggleShowPin: () -> Unit,
    onCloseAction: () -> Unit
) {
    // Screen's own scrolling is turned off and this column scrolls instead. With weight(1f) it
    // fills the leftover height, which keeps the primary button pinned below it.
    val scrollState = rememberScrollState()
    Screen(
        title = "View PIN",
        navigationIcon = NavigationIcons.close,
        onNavigationClick = onCloseAction,
        isScrollable = false
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            sectionHeaderText(
                text = "Your PIN for the card ending $cardEndingNumber is:",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp)
                    .semantics {
                        // Screen readers get the card ending passed through spaceOutChars, while
                        // the visible text shows the raw value.
                        contentDescription =
                            "Your PIN for the card ending ${cardEndingNumber.spaceOutChars()} is:"
                    },
                textAlign = TextAlign.Center
            )

            Pin(
                pin = pin,
                showPin = showPin,
                modifier = Modifier.padding(horizontal = 32.dp, vertical = 32.dp)
            )

            CountdownTimer(
                seconds = remainingSeconds,
                secondsText = { seconds -> "PIN available for $seconds second${if (seconds == 1) "" else "s"}" },
                modifier = Modifier.padding(horizontal = 32.dp)
            )
        }

        primaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
            text = if (showPin) "Hide PIN" else "Show PIN",
            leadingIcon = if (showPin) R.drawable.ic_hide else R.drawable.ic_show,
            onClick = onToggleShowPin
        )
    }
}

@Composable
fun NoInternetErrorScreenContent(
    tryAgainHandler: () -> Unit,
    onCloseAction: () -> Unit
) {
    // The back button is hidden here, so the close icon is the only way out apart from retrying.
    Screen(
        title = "View PIN",
        showBackButton = false,
        navigationIcon = NavigationIcons.close,
        onNavigationClick = onCloseAction,
        isScrollable = false
    ) {
        NoInternetErrorScreen(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            tryAgainHandler = tryAgainHandler
        )
    }
}

@Composable
private fun Pin(
    modifier: Modifier = Modifier,
    pin: String,
    showPin: Boolean
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {
        // One box is drawn per character of pin. A four-character PIN gives four 64 by 80 dp
        // boxes, 16 dp apart and centred as a group. An empty string leaves the row empty.
        pin.forEach { digit ->
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .semantics {
                        // Every box carries the description of the whole PIN, or "hidden PIN". The
                        // digit Text below is hidden from accessibility so its single character is
                        // not announced a second time.
                        contentDescription = if (showPin) pin.spaceOutChars() else "hidden PIN"
                    }
                    .clip(RoundedCornerShape(8.dp))
                    .background(ColorTokens.neutralBackgroundMid)
                    .size(width = 64.dp, height = 80.dp)
            ) {
                if (showPin) {
                    Text(
                        text = digit.toString(),
                        modifier = Modifier.semantics { hideFromAccessibility() },
                        style = AppTypography.headlineSmallEmphasized,
                        color = ColorTokens.textText
                    )
                } else {
                    // The asterisk has no description of its own, because the box semantics
                    // already say the PIN is hidden.
                    Icon(
                        painter = painterResource(R.drawable.ic_asterisk),
                        contentDescription = null,
                        tint = ColorTokens.textText
                    )
                }
            }
        }
    }
}

@Composable
private fun CountdownTimer(
    modifier: Modifier = Modifier,
    secondsText: (Int) -> String,
    seconds: Int
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        bodyText(
            text = secondsText(seconds),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
        // The bar is hidden from accessibility because the text above already states the remaining
        // time.
        ProgressBar(
            modifier = Modifier
                .fillMaxWidth()
                .semantics { hideFromAccessibility() }
                .padding(vertical = 20.dp),
            progress = { seconds.toFloat() / 30 }
        )
    }
}
