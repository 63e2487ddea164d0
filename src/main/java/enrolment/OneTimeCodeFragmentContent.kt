package enrolment

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.enrolment.otp.OneTimeCodeScreen

/**
 * The content of the screen where the one-time code is typed.
 */
object OneTimeCodeFragmentContent {
    fun content(): @Composable () -> Unit = { OneTimeCodeScreen() }
}
