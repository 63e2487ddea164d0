package enrolment

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.enrolment.otp.OneTimeCodeErrorMapperScreen

/**
 * The content of the one-time code error screen.
 */
object OneTimeCodeErrorFragmentContent {
    fun content(): @Composable () -> Unit = { OneTimeCodeErrorMapperScreen() }
}
