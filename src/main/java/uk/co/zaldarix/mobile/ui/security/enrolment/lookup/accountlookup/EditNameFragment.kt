/*
 * Supplies the name-editing fragment's Compose content from a lambda held on a shared holder
 * object.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable
import accountlookup.ComposableContentHolder

class EditNameFragment : EditNameFragmentBase() {
    override val content: @Composable () -> Unit = ComposableContentHolder.contentLambda
}
