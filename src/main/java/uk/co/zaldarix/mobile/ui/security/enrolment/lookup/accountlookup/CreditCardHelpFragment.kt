/*
 * Hands the composable held by CreditCardHelpComposables.content to the base fragment's content
 * property.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import accountlookup.CreditCardHelpComposables
import androidx.compose.runtime.Composable

class CreditCardHelpFragment : HiltCreditCardHelpFragment() {
    /**
     * Read once when the fragment is built and returned by every later read of content.
     */
    private val screenContent: @Composable () -> Unit = CreditCardHelpComposables.content

    override val content: @Composable () -> Unit get() = screenContent
}
