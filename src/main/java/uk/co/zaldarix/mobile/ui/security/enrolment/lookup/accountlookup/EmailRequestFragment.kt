/*
 * Renders the shared email-request screen composable as the content of EmailRequestFragmentBase.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable

import screens.EmailRequestScreenContent

class EmailRequestFragment : EmailRequestFragmentBase() {
    override val content: @Composable () -> Unit = EmailRequestScreenContent
}
