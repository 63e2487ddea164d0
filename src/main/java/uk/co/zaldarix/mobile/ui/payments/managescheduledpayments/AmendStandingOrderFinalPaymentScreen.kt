/*
 * Renders the screen for amending a standing order's final payment. The top-level composable
 * obtains its view model, collects its UI state and passes that state plus three view-model
 * callbacks into a content composable that holds no screen data of its own. Typing sends each new
 * value to the view model, losing focus asks it to format the amount, and Save follows the state's
 * enable flag. A screen analytics call sits in the composable body.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.compose.Screen
import app.ui.compose.primaryButton
import app.util2.AnalyticsCategory
import app.util2.trackScreen
import design.textfield.NbsTextField

@Composable
fun AmendStandingOrderFinalPaymentScreen() {
    val viewModel: AmendStandingOrderFinalPaymentViewModel = viewModel()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below started, so
    // updates only reach the UI while the screen is visible.
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()

    Screen(
        title = "Final payment",
        showBackButton = false,
        scrollable = false,
    ) {
        uiState.let { state ->
            FinalPaymentScreenContent(
                uiState = state,
                onAmountChanged = viewModel::onAmountChanged,
                onAmountChange = viewModel::formatPaymentAmount,
                onSaveClick = viewModel::saveFinalPayment,
            )
        }
    }
    // Sits in the composable body rather than an effect, so it is invoked again each time this
    // composable recomposes.
    trackScreen(
        AnalyticsCategory.PAYMENTS,
        "scheduledpayments",
        "amendstandingorderfinalpayment",
    )
}

/**
 * Receives everything through parameters, so a fixed UiState and stub callbacks are enough to
 * drive it.
 */
@Composable
fun FinalPaymentScreenContent(
    uiState: AmendStandingOrderFinalPaymentViewModel.UiState,
    onAmountChanged: (String) -> Unit,
    onAmountChange: () -> Unit,
    onSaveClick: () -> Unit,
) {
    val focusManager = LocalFocusManager.current

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1.0f)
                .verticalScroll(rememberScrollState()),
        ) {
            NbsTextField(
                modifier = Modifier
                    .padding(all = 16.dp)
                    .onFocusChanged {
                        // Formats the entered amount once the field loses focus
                        if (!it.isFocused) {
                            // onFocusChanged also reports the initial unfocused state when first
                            // attached, so formatting can run once before the user touches the
                            // field; the Done key's clearFocus leads here too.
                            onAmountChange()
                        }
                    },
                text = uiState.paymentAmount,
                labelText = "Final payment",
                supportingText = "You can make your final payment a different amount, if you like.",
                maxLength = 30,
                errorMessage = uiState.paymentAmountError,
                leadingIcon = { Text(text = "£") },
                onValueChange = { onAmountChanged(it) },
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Done,
                    keyboardType = KeyboardType.Decimal,
                ),
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                }),
            )
        }

        // Outside the scrolling column, so it is never scrolled off screen; it only calls
        // onSaveClick while enableSaveButton is true.
        primaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = 16.dp),
            text = "Save",
            onClick = { onSaveClick() },
            enabled = uiState.enableSaveButton,
        )
    }
}
