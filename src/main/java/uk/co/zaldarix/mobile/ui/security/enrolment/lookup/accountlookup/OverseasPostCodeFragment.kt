/*
 * Supplies the overseas post code composable content to its base fragment, adding no behaviour of
 * its own.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import accountlookup.OverseasPostCodeComposables
import androidx.compose.runtime.Composable

class OverseasPostCodeFragment : OverseasPostCodeFragmentBase() {

  override val content: @Composable () -> Unit =
    OverseasPostCodeComposables.composableContent()
}
