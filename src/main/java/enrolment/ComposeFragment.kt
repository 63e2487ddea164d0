package enrolment

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.enrolment.otp.NotRightMobileNumberScreen

/**
 * The contents of the one-time code step's compose fragments, created once.
 */
object ComposeFragment {
    /** The screen for a customer whose mobile number on record is not the right one. */
    val notRightMobileNumberContent: @Composable () -> Unit = { NotRightMobileNumberScreen() }
}
