/*
 * Supplies the fragment's Compose content by taking it from the shared
 * MortgageAccountRequestComposables instance when the fragment is constructed.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import accountlookup.MortgageAccountRequestComposables
import androidx.compose.runtime.Composable

class MortgageAccountRequestFragment : MortgageAccountRequestFragmentBase(){
    override val content: @Composable () -> Unit = MortgageAccountRequestComposables.instance.content()
}
