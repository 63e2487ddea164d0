package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable

object ComposableSingletonsEditSortCodeAccountNumberScreenKt {

    /**
     * onKeyEvent returns false for any sort code and account number, and the trailing lambda is
     * empty.
     */
    @Composable
    fun Content() {
        // The two integer parameters after the callbacks keep their defaults
        EditSortCodeAccountNumberScreenContent(
            SortCodeAccountNumberViewModel.UiState(),
            {},
            {},
            buttonAction = {},
            enableButton = { _, _ -> false },
        ) {}
    }
}
