/*
 * Renders the credit-card payment amount step by reading the view model's UI state and drawing one
 * of four branches: a loading overlay, the amount form, an error screen or a no-internet screen.
 * The form holds no state of its own. Every value it shows comes from the Content state, and every
 * user action goes back through a view model method reference, so a change appears only after the
 * view model emits a new state. The Content, Error and no-internet branches each record a page
 * view under the same page identifiers.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentEnterAmount

import app.ui.compose.BannerType
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import co.uk.Nationwide.Mobile.R

import app.res.RadioButtonItem as RadioButtonOption
import app.res.RadioButtonTable

import app.theme.AppTypography
import app.theme.ColorTokens

import app.ui.compose.Screen
import app.ui.compose.TitledMessage
import app.ui.compose.WithBottomNav
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.loadingOverlay
import app.ui.compose.primaryButton
import app.ui.compose.sectionHeaderText

import app.ui.compose2.MessageDialog

import app.ui.screens.ErrorScreen as ErrorMessageScreen
import app.ui.screens.NoInternetErrorScreen

import app.util2.AnalyticsCategory
import app.util2.trackScreen

import design.textfield.NbsTextField

@Composable
fun EnterCreditCardAmountScreen() {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so
    // recompositions reuse the same view model instead of creating a new one.
    val enterCreditCardAmountViewModel = viewModel<EnterCreditCardAmountViewModel>()
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, and each
    // new state re-runs this when and switches branches.
    when (val state = enterCreditCardAmountViewModel.uiState.collectAsStateWithLifecycle().value) {
        is EnterCreditCardAmountViewModel.ViewState.Loading -> {
            loadingOverlay(
                message = "Loading...",
            )
        }

        is EnterCreditCardAmountViewModel.ViewState.Content -> {
            // Callbacks are passed as view model method references, so the content composable
            // never changes its inputs directly.
            EnterCreditCardAmountScreenContent(
                isCustomAmountOnly = state.isCustomAmountOnly,
                selectedOptionIndex = state.selectedOptionIndex,
                radioButtonOptions = state.radioButtonOptions,
                amountLabel = state.amountLabel,
                paymentDueDate = state.paymentDueDate,
                amountValue = state.amountValue,
                amountHint = state.amountHint,
                isOverBalance = state.isOverBalance,
                isNextEnabled = state.isNextEnabled,
                onSelectRadioButtonOption = enterCreditCardAmountViewModel::onSelectRadioButtonOption,
                onUpdateCustomAmount = enterCreditCardAmountViewModel::updateCustomAmount,
                onFormatCustomAmount = enterCreditCardAmountViewModel::onFormatCustomAmount,
                onNextButtonClick = enterCreditCardAmountViewModel::onNextButtonClickAction,
                onCancel = enterCreditCardAmountViewModel::onCancelAction,
            )
            // The dialog is drawn over the form for as long as the Content state carries a
            // non-null message.
            if (state.message != null) {
                MessageDialog(messageModel = state.message)
            }
            // The balance version from the state is attached as extra data, so the page view
            // records which balance variant the user saw.
            trackScreen(
                AnalyticsCategory.PAYMENTS,
                "makepayment",
                "creditcardentertransferamount",
                data = mapOf(
                    "dba._nationwide.payments.creditCardBalanceVersion" to state.creditCardBalanceVersion,
                ),
            )
        }

        is EnterCreditCardAmountViewModel.ViewState.Error -> {
            WithBottomNav(false)
            ErrorMessageScreen(errorMessageModel = state.errorMessage)
            // The fourth argument tells a "no payment due" outcome apart from a technical error,
            // based on isNoPaymentDue.
            trackScreen(
                AnalyticsCategory.PAYMENTS,
                "makepayment",
                "creditcardentertransferamount",
                if (state.isNoPaymentDue) "nopaymentdue" else "techerror",
            )
        }

        is EnterCreditCardAmountViewModel.ViewState.NoInternet -> {
            // Try again is handed to the view model, which decides how to reload.
            ErrorNoInternet(onTryAgain = enterCreditCardAmountViewModel::onTryAgainAction)
        }
    }
}

/**
 * Lays out the form from plain values and callbacks. With isCustomAmountOnly true, the statement
 * card, header and radio table are skipped. The text field still appears only when
 * selectedOptionIndex is 3, so custom-only mode needs the state to report index 3 for any input to
 * show.
 */
@Composable
private fun EnterCreditCardAmountScreenContent(
    isCustomAmountOnly: Boolean,
    selectedOptionIndex: Int?,
    radioButtonOptions: List<RadioButtonOption>?,
    amountLabel: String,
    paymentDueDate: String,
    amountValue: String,
    amountHint: String,
    isOverBalance: Boolean,
    isNextEnabled: Boolean,
    onSelectRadioButtonOption: (Int) -> Unit,
    onUpdateCustomAmount: (String) -> Unit,
    onFormatCustomAmount: () -> Unit,
    onNextButtonClick: () -> Unit,
    onCancel: () -> Unit,
) {
    // Captured here so the Done key can clear focus, which triggers onFocusChanged and with it the
    // amount formatting.
    val focusManager = LocalFocusManager.current
    // Remembered across recompositions, so the scroll position survives each new state emission.
    val scrollState = rememberScrollState()
    // Screen's own scrolling is turned off. The inner Column scrolls instead, and weight(1f) makes
    // it take the remaining height, which keeps the Next button fixed below it.
    Screen(
        title = "Enter amount",
        withBottomNav = false,
        scrollable = false,
        showBackButton = false,
        actions = {
            TextButton(
                onClick = { onCancel() },
                contentPadding = PaddingValues(horizontal = 16.dp),
            ) {
                Text(text = "Cancel")
            }
        },
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(state = scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (!isCustomAmountOnly) {
                CreditCardStatementCard(paymentDueDate = paymentDueDate)
                sectionHeaderText(
                    text = "Choose the amount you would like to pay",
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                )
                // A null options list draws no table even in full mode, and a null selection is
                // passed to the table as -1.
                radioButtonOptions?.let {
                    RadioButtonTable(
                        items = it,
                        selectedIndex = selectedOptionIndex ?: -1,
                        onSelect = onSelectRadioButtonOption,
                    )
                }
            }
            // The option at index 3 lets the user type in their own amount
            if (selectedOptionIndex == 3) {
                // Each keystroke goes to onUpdateCustomAmount as typed. Formatting runs only when
                // the field loses focus, whether by tapping elsewhere or by pressing Done. The
                // pound sign is a separate prefix, so amountValue carries only the number, up to
                // 30 characters.
                NbsTextField(
                    modifier = Modifier
                        .padding(16.dp)
                        .onFocusChanged { focusState ->
                            if (!focusState.isFocused) {
                                onFormatCustomAmount()
                            }
                        },
                    text = amountValue,
                    onValueChange = { text -> onUpdateCustomAmount(text) },
                    maxLength = 30,
                    prefix = { Text(text = "£") },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Decimal,
                        imeAction = ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = { focusManager.clearFocus() },
                    ),
                    supportingText = amountHint,
                    labelText = amountLabel,
                )
            }
            // The warning relies only on the view model's isOverBalance flag, because the field
            // itself does no validation.
            if (isOverBalance) {
                TitledMessage(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    type = BannerType.ERROR,
                    body = "You can't pay more than your current balance.",
                )
            }
            // Leaves a gap so the last item in the scroll area does not sit against the Next
            // button.
            Spacer(modifier = Modifier.height(16.dp))
        }

        // Being outside the scrolling Column keeps Next visible at all times, and its enabled
        // state comes straight from isNextEnabled.
        primaryButton(
            text = "Next",
            onClick = { onNextButtonClick() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
            enabled = isNextEnabled,
        )
    }
}

/**
 * Records the no-internet page view, then shows the retry screen inside a Screen with the same
 * title as the form, so the header stays the same whichever state is shown.
 */
@Composable
private fun ErrorNoInternet(onTryAgain: () -> Unit) {
    trackScreen(
        AnalyticsCategory.PAYMENTS,
        "makepayment",
        "creditcardentertransferamount",
        "nointernet",
    )
    Screen(
        title = "Enter amount",
        withBottomNav = false,
        scrollable = false,
    ) {
        NoInternetErrorScreen(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            tryAgainHandler = onTryAgain,
        )
    }
}

/**
 * Shows only the due date. The date is placed inside bold tags, and TextListItem renders those
 * tags through htmlToAnnotatedString, so the date appears in bold.
 */
@Composable
private fun CreditCardStatementCard(paymentDueDate: String) {
    Card(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = ColorTokens.palettePlaqueBlue10,
        ),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            TextListItem(
                icon = R.drawable.ic_calendar,
                text = "Next payment due: <b>$paymentDueDate</b>",
            )
        }
    }
}

/**
 * Draws an icon beside a line of formatted text. The icon has a null contentDescription, so
 * accessibility services treat it as decorative and read only the text. Top alignment keeps the
 * icon level with the first line when the text wraps.
 */
@Composable
private fun TextListItem(
    @DrawableRes icon: Int,
    text: String,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            tint = ColorTokens.brandBackground,
        )
        Text(
            text = text.htmlToAnnotatedString(),
            color = ColorTokens.textStrong,
            style = AppTypography.bodyMedium,
        )
    }
}
