/*
 * Supplies the enrolment-complete screen as the composable content that its base fragment renders.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment

import androidx.compose.runtime.Composable

class EnrolmentCompleteFragment : HiltEnrolmentCompleteFragment() {

    override val content: @Composable () -> Unit = {
        EnrolmentCompleteScreen()
    }

}
