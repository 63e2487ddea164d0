/*
 * Overrides the base fragment's content property so it shows EditEmailScreen.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable

class EditEmailFragment : EditEmailFragmentBase() {
    override val content: @Composable () -> Unit = { EditEmailScreen() }
}
