/*
 * Draws the screen shown before a quick action is added, plus a reusable numbered list of steps.
 * QuickActionsInfoScreen collects the QuickActionsInfoViewModel state with lifecycle awareness and
 * chooses what to draw: nothing while the state is initial, the content on success, or an error
 * screen. QuickActionsInfoScreenContent puts the info's icon, title, button text and steps into
 * the shared information layout. Its button calls the view model's onQuickActionClick.
 * QuickActionSteps numbers each step from 1 and then adds the optional description.
 */
package uk.co.zaldarix.mobile.ui.accounts.quickactions

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.screens.ErrorScreen as ErrorMessageScreen
import app.ui.screens.InformationScreen as InformationScreenLayout

@Composable
internal fun QuickActionsInfoScreen() {

    // viewModel() ties the instance to the current ViewModelStoreOwner, so the same view model
    // survives recomposition.
    val viewModel = viewModel<QuickActionsInfoViewModel>()

    // InitialState draws nothing, so the screen stays blank until a Success or Error state
    // arrives.
    when (val state = viewModel.uiState.collectAsStateWithLifecycle().value) {
        is QuickActionsInfoViewModel.ViewState.InitialState -> Unit
        is QuickActionsInfoViewModel.ViewState.Success -> QuickActionsInfoScreenContent(state.info, viewModel::onQuickActionClick)
        is QuickActionsInfoViewModel.ViewState.Error -> ErrorMessageScreen(state.errorMessageModel)
    }
}

@Composable
fun QuickActionSteps(steps: List<String>, description: String?) {
    Spacer(Modifier.height(16.dp))
    // index starts at zero, so the label adds 1: the first step shows "1.".
    steps.forEachIndexed { index, text ->
        val rowContentMinTouchTargetHeight = Modifier.semantics(mergeDescendants = true) {}
        Row(
                verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                        .fillMaxWidth()
                        .then(rowContentMinTouchTargetHeight)
        ) {
            // The fixed 28dp width keeps every step text starting at the same x position, whether
            // the label is "9." or "10.".
            bodyText(
                    text = "${index + 1}.",
                    modifier = Modifier
                            .padding(start = 8.dp)
                            .width(28.dp)
            )

            bodyText(
                    text = text,
                    modifier = Modifier
                            .padding(end = 8.dp)
                            .fillMaxWidth()
            )
        }
        // A 16dp spacer follows every row, which gives the same gap between steps and after the
        // last one as before the first.
        Spacer(Modifier.height(16.dp))
    }
    // The description is drawn only when one is given, below the last spacer and left-aligned.
    if (description != null) bodyText(text = description, textAlign = TextAlign.Start)
}

@Composable
internal fun QuickActionsInfoScreenContent(
        info: QuickActionsInfoViewModel.QuickActionInfo,
        onGetStarted: () -> Unit,
) = Screen(title = "Add quick action", showBackButton = false, scrollable = false) {
    // This padding is passed as the layout's modifier, so it puts 16dp on each side of all the
    // layout's content.
    val padding = Modifier.padding(horizontal = 16.dp)
    InformationScreenLayout(
            icon = {
                // The layout itself leaves 24dp under the picture.
                Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                    // With a null contentDescription, accessibility services treat the picture as
                    // decorative and skip it.
                    Image(
                            painter = painterResource(info.icon),
                            contentDescription = null
                    )
                }
            },
            title = info.tile,
            primaryText = info.buttonText,
            onPrimaryClick = { onGetStarted() },
            horizontal = Alignment.Start,
            content = {
                QuickActionSteps(info.steps, info.description)
            },
            modifier = padding
    )
}
