/*
 * Shows the confirmation after a quick action has been saved. The entry composable collects the
 * view model's state and draws the content only once a description is present. The content
 * disables back, hides the bottom navigation, and offers a Done button wired to
 * navigateToSpringboard.
 */
package uk.co.zaldarix.mobile.ui.accounts.quickactions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.WithBottomNav
import app.ui.compose2.DisableBackAction
import app.ui.screens.SuccessScreen as SuccessScreenWithBody

@Composable
fun QuickActionSuccessScreen() {

    val model = viewModel<QuickActionSuccessViewModel>()
    val state by model.state.collectAsStateWithLifecycle()
    // While description is null nothing is drawn, leaving the screen blank until the state
    // supplies text.
    state.description?.let { description ->
        QuickActionSuccessScreenContent(
            description = description,
            doneAction = model::navigateToSpringboard,
        )
    }
}

@Composable
fun QuickActionSuccessScreenContent(description: String, doneAction: () -> Unit) {

    DisableBackAction()

    WithBottomNav(visible = false)

    SuccessScreenWithBody(
        title = "Your quick action has been set up",
        body = description,
        buttonText = "Done",
        onButtonClick = { doneAction() },
    )
}
