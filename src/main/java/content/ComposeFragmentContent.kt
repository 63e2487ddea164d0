package content

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.enrolment.termsandcondition.TermsAndConditionsScreen

/**
 * The content of the enrolment terms and conditions screen.
 */
object ComposeFragmentContent {
    fun defaultContent(): @Composable () -> Unit = { TermsAndConditionsScreen() }
}
