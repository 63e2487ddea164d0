/*
 * Renders the balance transfer request form and routes every user action back to
 * BalanceTransferViewModel. BalanceTransferScreen gets the view model, collects its UI state and
 * passes that state and the view model's handlers to BalanceTransferScreenContent.
 * BalanceTransferScreenContent lays out the rate and fee rows, the card number and amount fields
 * and the Continue button. Data moves one way: the fields show uiState values, each edit goes to
 * the view model, and the new state that comes back drives recomposition. A message dialog appears
 * whenever the state holds a message model, and the screen is reported to analytics.
 */
package uk.co.zaldarix.mobile.ui.accounts.ccbalancetransfer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.util2.AnalyticsCategory
import app.util2.TrackScreen
import app.ui.compose.Screen
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.primaryButton
import app.ui.compose2.MessageDialog
import formatting.CreditCardNumberTransformation
import balancetransfer.ui.BalanceTransferItemRow
import design.textfield.NbsTextField

@Composable
fun BalanceTransferScreen() {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the form state
    // survives recomposition and configuration changes.
    val viewModel: BalanceTransferViewModel = viewModel()
    // Collection pauses while the lifecycle is below STARTED, and each new emission recomposes the
    // screen.
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()

    // The back button is hidden, so leaving the screen goes through Cancel, which asks the view
    // model for a discard dialog instead of navigating.
    Screen(
        title = "Request balance transfer",
        showBackButton = false,
        actions = {
            TextButton(
                onClick = viewModel::showDiscardDialog,
                contentPadding = PaddingValues(horizontal = 16.dp),
            ) {
                Text("Cancel")
            }
        },
        isLoading = false,
        content = {
            BalanceTransferScreenContent(
                uiState = uiState,
                onCreditCardNumberChange = viewModel::onCardNumberChanged,
                onTransferAmountChange = viewModel::onAmountChanged,
                onFormatTransferAmount = viewModel::formatTransferAmount,
                onContinue = viewModel::onContinue,
            )
        },
    )

    // The dialog is composed only while messageModel is non-null, so it disappears once the state
    // clears the model.
    uiState.messageModel?.let {
        MessageDialog(
            messageModel = it,
        )
    }

    TrackScreen(
        area = AnalyticsCategory.ACCOUNTS,
        subArea = "requestbalancetransfer",
        screen = "input",
    )
}

/**
 * The ColumnScope receiver is needed for weight(1f), so this must be called inside a Column, as
 * Screen's content lambda is.
 */
@Composable
internal fun ColumnScope.BalanceTransferScreenContent(
    uiState: BalanceTransferViewModel.UiState,
    onCreditCardNumberChange: (String) -> Unit,
    onTransferAmountChange: (String) -> Unit,
    onFormatTransferAmount: () -> Unit,
    onContinue: () -> Unit,
) {
    // Clearing focus on Done makes the amount field lose focus, and that focus loss triggers
    // formatting.
    val focusManager = LocalFocusManager.current

    // weight(1f) gives the scrolling area the leftover height, which keeps the Continue button
    // below it on screen.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HorizontalDivider(modifier = Modifier.padding(top = 16.dp))
        BalanceTransferItemRow(
            title = "Interest rate",
            subtitle = uiState.interestRateSubtitle.toHtmlContent(),
        )
        HorizontalDivider()
        BalanceTransferItemRow(
            title = "Balance transfer fee",
            subtitle = uiState.transferFeeSubtitle.toHtmlContent(),
        )
        HorizontalDivider()
        Spacer(modifier = Modifier.padding(bottom = 16.dp))

        // maxLength counts raw characters only. The visual transformation changes only how the
        // text is displayed, so state keeps the unformatted digits.
        NbsTextField(
            modifier = Modifier.padding(16.dp),
            labelText = "Credit card number",
            supportingText = "This is usually 16 digits and should be the card you're transferring the balance from.",
            text = uiState.creditCardNumber,
            onValueChange = { onCreditCardNumberChange(it) },
            maxLength = 16,
            errorMessage = uiState.creditCardNumberError.toHtmlContent(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next,
            ),
            visualTransformation = CreditCardNumberTransformation(),
        )
        NbsTextField(
            modifier = Modifier
                .padding(16.dp)
                // Format the amount once the field loses focus
                .onFocusChanged {
                    // onFocusChanged also reports the initial unfocused state, so formatting can
                    // run once before the user ever touches the field.
                    if (it.isFocused.not()) {
                        onFormatTransferAmount()
                    }
                },
            labelText = "Amount to transfer",
            text = uiState.transferAmount,
            onValueChange = { onTransferAmountChange(it) },
            maxLength = 30,
            errorMessage = uiState.transferAmountError.toHtmlContent(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Decimal,
                imeAction = ImeAction.Done,
            ),
            leadingIcon = { Text("£") },
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
        )

        Spacer(modifier = Modifier.padding(bottom = 8.dp))
        HorizontalDivider()
        // This row shows the computed fee for the entered amount, not the fee terms shown above
        // the fields.
        BalanceTransferItemRow(
            title = "Balance transfer fee",
            endText = uiState.balanceTransferFee,
        )
        HorizontalDivider(modifier = Modifier.padding(bottom = 16.dp))
    }

    // The button sits outside the scrolling Column, so it stays visible however long the form
    // grows.
    primaryButton(
        text = "Continue",
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp),
        onClick = { onContinue() },
    )
}

@Composable
private fun String?.toHtmlContent(): String? = if (isNullOrEmpty()) {
    null
} else {
    htmlToAnnotatedString().trim().toString()
}
