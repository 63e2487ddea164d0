package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable

object ComposableSingletonsSortCodeAccountNumberRequestScreenKt {

    /**
     * onKeyEvent returns false for every input and the trailing lambda is empty, so no callback
     * has any effect.
     */
    @Composable
    fun Content() {
        // The two integer parameters after the callbacks keep their defaults
        SortCodeAccountNumberRequestScreenContent(
            SortCodeAccountNumberViewModel.UiState(),
            {},
            {},
            buttonAction = {},
            enableButton = { _, _ -> false },
        ) { }
    }
}
