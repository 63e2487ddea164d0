package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable

class EditAccountPostCodeFragment : HiltEditAccountPostCodeFragment() {

    /**
     * The lambda is created once per fragment, so every read of content returns the same instance.
     */
    private val composableContent: @Composable () -> Unit = { EditAccountPostCodeScreen() }

    override val content: @Composable (() -> Unit)
        get() = composableContent
}
