/*
 * Provides a composable lambda that shows the pay-off-loan screen content with the chat button
 * hidden and a fixed phone number, routing both click callbacks to this object's functions.
 */
package uk.co.zaldarix.mobile.ui.accounts.statement

import androidx.compose.runtime.Composable

object ComposableSingletonsPersonalLoanPayOffLoanScreenKt {
    val payOffLambda: @Composable () -> Unit = {
        PayOffScreenContent()
    }

    fun onCallClickGet() {
    }

    fun onSecondaryClickGet() {
    }

    @Composable
    private fun PayOffScreenContent() {
        PersonalLoanPayOffLoanScreenContent(
            showChatButton = false,
            phoneNumber = "0300 555 0100",
            onChatClick = { onCallClickGet() },
            onPhoneClick = { onSecondaryClickGet() }
        )
    }
}
