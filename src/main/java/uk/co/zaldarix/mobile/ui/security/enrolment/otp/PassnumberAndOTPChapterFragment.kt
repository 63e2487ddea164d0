/*
 * Supplies the passnumber and OTP chapter screen as the Compose content that this fragment's base
 * class renders.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.otp

import androidx.compose.runtime.Composable

class PassnumberAndOTPChapterFragment : HiltPassnumberAndOTPChapterFragment() {

    override val content: @Composable () -> Unit = { PassnumberAndOTPChapterScreen() }
}
