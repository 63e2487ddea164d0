package composables

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.enrolment.termsandcondition.LetUsKnowYourMobileNumberScreen

/**
 * The content of the prompt to tell the bank the mobile number.
 */
object ComposeFragments {
    fun letUsKnowYourMobileNumberContent(): @Composable () -> Unit = { LetUsKnowYourMobileNumberScreen() }
}
