/*
 * Holds two composable lambdas stored as top-level values. One shows the pound sign from string
 * resources. The other renders the final-payment content inside a Screen, with fixed sample state
 * and callbacks that do nothing.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.uk.Nationwide.Mobile.R
import app.ui.compose.Screen

val poundSign =
    @Composable {
        // stringResource needs an active composition, so this lambda only works when it is invoked
        // from composable code.
        Text(text = stringResource(R.string.payments_pound))
    }

val finalPaymentPreview =
    @Composable {
        Screen(
            title = "Final payment"
        ) {
            FinalPaymentScreenContent(
                uiState = AmendStandingOrderFinalPaymentViewModel.UiState(
                    paymentAmount = "103.00",
                    paymentAmountError = null,
                    enableSaveButton = true
                ),
                onAmountChanged = {},
                onAmountChange = {},
                onSaveClick = {}
            )
        }
    }
