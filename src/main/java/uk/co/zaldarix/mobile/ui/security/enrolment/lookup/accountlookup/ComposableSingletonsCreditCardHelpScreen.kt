/*
 * Renders the credit card help content with three no-op callbacks and no state argument.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable

object ComposableSingletonsCreditCardHelpScreenKt {

    @Composable
    fun Content() {
        CreditCardHelpScreenContent(
            {},
            {},
            {},
        )
    }
}
