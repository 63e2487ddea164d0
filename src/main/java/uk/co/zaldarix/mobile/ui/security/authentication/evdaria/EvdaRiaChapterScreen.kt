/*
 * Shows a centred prompt with a headline and two buttons, inside a Screen called with scrolling
 * and the back button turned off. EvdaRiaChapterScreen gets its view model and passes two of its
 * methods to the stateless content composable. The primary button then calls onGetStarted and the
 * secondary button calls onDoLater.
 */
package uk.co.zaldarix.mobile.ui.security.authentication.evdaria

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel

import app.theme.AppTypography

import app.ui.compose.Screen
import app.ui.compose.primaryButton
import app.ui.compose.secondaryButton

@Composable
fun EvdaRiaChapterScreen() {
    // viewModel() ties the instance to the nearest ViewModelStoreOwner, so recomposition reuses it
    // rather than building a new one.
    val viewModel: EvdaRiaChapterViewModel = viewModel()
    // Only lambdas reach the content, so it has no dependency on the view model and can be shown
    // with any handlers.
    EvdaRiaChapterScreenContent(
        onGetStartedAction = viewModel::onGetStarted,
        onDoLaterAction = viewModel::onDoLater,
    )
}

@Composable
fun EvdaRiaChapterScreenContent(onGetStartedAction: () -> Unit, onDoLaterAction: () -> Unit) {
    Screen(
        scrollable = false,
        showBackButton = false,
    ) {
        // fillMaxSize with Center arrangement and alignment centres the headline and buttons both
        // ways.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = "Keep your account safe", style = AppTypography.headlineLarge)
            primaryButton(text = "Get started", onClick = { onGetStartedAction() })
            secondaryButton(text = "I’ll do this later", onClick = { onDoLaterAction() })
        }
    }
}
