/*
 * Fragment that shows the shared sort code and account number editing composable through its base
 * class's overridden content property.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import accountlookup.FragmentComposables
import androidx.compose.runtime.Composable

/**
 * Edit sort code and account number fragment
 */
class EditSortCodeAccountNumberFragment : EditSortCodeAccountNumberFragmentBase() {

    /**
     * Read once at construction and returned by content on every access.
     */
    val screenContent: @Composable () -> Unit = FragmentComposables.editSortCodeAccountNumberScreen

    override val content: @Composable () -> Unit get() = screenContent
}
