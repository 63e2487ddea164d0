/*
 * Renders the overseas postcode content with three no-op callbacks and no state argument.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable

object ComposableSingletonsOverseasPostcodeScreenKt {

    @Composable
    fun Content() {
        OverseasPostcodeScreenContent(
            {},
            {},
            {},
        )
    }
}
