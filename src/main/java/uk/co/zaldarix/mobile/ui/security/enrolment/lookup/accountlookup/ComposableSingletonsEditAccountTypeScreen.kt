/*
 * Renders the edit account-type content with a default UiState and four no-op callbacks, so
 * nothing responds to input.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable

object ComposableSingletonsEditAccountTypeScreenKt {

    @Composable
    fun Content() {
        EditAccountTypeScreenContent(
            AccountTypeRequestViewModel.UiState(),
            { },
            {},
            {},
            { },
        )
    }

}
