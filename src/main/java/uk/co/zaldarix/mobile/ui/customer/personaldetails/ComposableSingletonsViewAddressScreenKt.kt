package uk.co.zaldarix.mobile.ui.customer.personaldetails

import androidx.compose.runtime.Composable

object ComposableSingletonsViewAddressScreenKt {
    // Sample address screen content with a fixed address and a no-op back action
    @JvmField
    val viewAddressScreenLambda: @Composable () -> Unit = {
        ViewAddressScreenContent(
            addressLines = "10 Sample Street\nExampleton\nXX1 1XX\nGB",
            canChangeAddress = false,
            onEditAddress = { },
        )
    }
}
