/*
 * Shows the one-time-code success content and obtains its view model, whose creation alone starts
 * the timed move to the next step.
 */
package uk.co.zaldarix.mobile.ui.security.registration

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

import uk.co.zaldarix.mobile.ui.security.enrolment.otp.OneTimeCodeSuccessContent

@Composable
fun RegistrationOneTimeCodeSuccessScreen() {
    val model = viewModel<RegistrationOneTimeCodeSuccessViewModel>()
    OneTimeCodeSuccessContent()
}
