/*
 * Shows the final enrolment screen with the back button swallowed and the bottom navigation
 * hidden. The stateful entry point gets a view model and hands its continue handler to the
 * stateless content. On a button tap, the content first runs that handler and then asks the
 * hosting main activity to restart the app.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.WithBottomNav
import app.util3.findMainActivity
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.compose.composables.ChapterScreen

@Composable
fun EnrolmentCompleteScreen(
    model: EnrolmentCompleteViewModel = viewModel()
) {
    // disable back button
    BackHandler { }

    EnrolmentCompleteScreenContent(
        onContinueAction = model::onContinueAction
    )
}

@Composable
fun EnrolmentCompleteScreenContent(
    onContinueAction: () -> Unit,
) {
    // This is null when the context is not a main activity; the button then still runs the
    // handler, but no restart happens.
    val activity: MainActivity? = LocalContext.current.findMainActivity()

    WithBottomNav(false)

    ChapterScreen(
        imageRes = R.drawable.auth_uplift_completed,
        title = stringResource(R.string.enrolment_complete_title),
        description = stringResource(R.string.enrolment_complete_description),
        buttonText = stringResource(R.string.enrolment_complete_button_text),
        buttonAction = {
            onContinueAction()

            activity?.restartApp(true)
        }
    )
}
