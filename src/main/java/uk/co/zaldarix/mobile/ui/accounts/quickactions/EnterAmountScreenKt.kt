/*
 * Renders the amount-entry step of a quick action from the state in EnterAmountViewModel.
 * EnterAmountScreen collects that state and passes plain values and view-model callbacks into the
 * stateless showEnterAmountContent. Typed text goes out through onAmountChanged and comes back as
 * userInput, so the field shows only what the view model holds. The error screen and loading
 * overlay are emitted after the content, each only when its state field is set.
 */
package uk.co.zaldarix.mobile.ui.accounts.quickactions

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.BannerType
import app.ui.compose.Screen
import app.ui.compose.TitledAnnotatedMessage
import app.ui.compose.cancelToolbarAction
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.loadingOverlay
import app.ui.compose.primaryButton
import app.ui.screens.ErrorScreen as ErrorMessageScreen
import textfield.AppTextField

@Composable
fun EnterAmountScreen() {
    val viewModel = viewModel<EnterAmountViewModel>()
    // Collection pauses while the lifecycle is below STARTED, and each new state triggers
    // recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    showEnterAmountContent(
        amount = uiState.userInput,
        onAmountChanged = viewModel::onAmountChanged,
        availableBalance = uiState.availableBalance,
        note = uiState.transferWarningMessage,
        error = uiState.inlineError,
        onCancel = { viewModel.onCancelAction() },
        nextEnabled = uiState.nextButtonEnabled,
        onNext = viewModel::onNextClick,
    )

    // The amount content stays composed; the error screen is added only while errorMessageModel is
    // non-null.
    uiState.errorMessageModel?.let {
        ErrorMessageScreen(it)
    }

    if (uiState.isLoading) {
        loadingOverlay()
    }
}

/**
 * Takes only values and callbacks, so it can be composed without a view model.
 */
@Composable
internal fun showEnterAmountContent(
    amount: String,
    onAmountChanged: (String) -> Unit,
    availableBalance: String?,
    note: String?,
    error: String?,
    onCancel: () -> Unit,
    nextEnabled: Boolean,
    onNext: () -> Unit,
) {
    Screen(
        title = "Enter amount",
        actions = {
            cancelToolbarAction(onClickAction = onCancel)
        },
    ) {
        // The number keyboard is only a hint to the soft keyboard and does not filter what reaches
        // onAmountChanged.
        val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)

        // A null error shows no error message, and the available balance appears as the field
        // description.
        AppTextField(
            textFieldTitle = "Amount",
            description = availableBalance,
            value = amount,
            onValueTextChange = onAmountChanged,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            suffix = { Text(text = "£") },
            keyboardOptions = keyboardOptions,
            errorMessage = error,
        )

        // The note banner appears only for a non-null note, whose text is parsed as HTML.
        note?.let {
            Spacer(modifier = Modifier.height(8.dp))
            TitledAnnotatedMessage(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                type = BannerType.NOTE,
                body = it.htmlToAnnotatedString(),
            )
        }

        // Takes the leftover space so the Next button sits at the bottom.
        Spacer(modifier = Modifier.weight(1f))

        primaryButton(
            text = "Next",
            onClick = onNext,
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            enabled = nextEnabled,
        )
    }
}
