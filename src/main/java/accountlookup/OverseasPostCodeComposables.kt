package accountlookup

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.OverseasPostcodeScreen

/**
 * The content of the account look-up's overseas-address step.
 */
object OverseasPostCodeComposables {
    fun composableContent(): @Composable () -> Unit = { OverseasPostcodeScreen() }
}
