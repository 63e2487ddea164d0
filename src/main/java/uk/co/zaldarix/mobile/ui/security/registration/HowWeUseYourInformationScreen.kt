/*
 * Shows the notice about personal information during registration. The stateful entry composable
 * gets its view model, collects its state, and passes an analytics category and two labels to
 * trackScreen. It then hands the title, the HTML description and a continue callback to a
 * stateless content composable. The content composable lays out a scrolling column with a fixed
 * heading and the converted description above a Continue button pinned at the bottom. Pressing the
 * button only calls into the view model, which decides where to go next.
 */
package uk.co.zaldarix.mobile.ui.security.registration

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.util2.AnalyticsCategory
import app.util2.trackScreen
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.BodyText
import app.ui.compose.NavHandlers
import app.ui.compose.PrimaryButton
import app.ui.compose.Screen
import app.ui.compose.htmlToAnnotatedString

@Composable
fun HowWeUseYourInformationScreen() {
    val viewModel: HowWeUseYourInformationViewModel = viewModel()
    // Collection pauses while the lifecycle is below STARTED, and each new value read through
    // uiState.value recomposes the content.
    val uiState = viewModel.state.collectAsStateWithLifecycle()
    trackScreen(
        AnalyticsCategory.COMMUNICATION,
        "termsandconditions",
        "privacypolicy",
    )
    HowWeUseYourInformationScreenContent(
        uiState.value.title,
        uiState.value.description,
        {
            viewModel.onContinueAction()
        },
    )
}

@Composable
fun HowWeUseYourInformationScreenContent(title: String, description: String, onContinue: () -> Unit) {
    // Scrolling is turned off here because the inner column scrolls itself, and nesting two
    // vertical scrolls in the same direction gives unbounded height constraints.
    Screen(
        title = title,
        scrollable = false,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(1.0f)
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
        ) {
            Text(
                text = "Lastly, we need to tell you about how we'll use your personal information",
                color = ColorTokens.textText(),
                style = AppTypography.headlineMediumEmphasized,
            )
            // The description arrives as HTML and is converted to styled text, while the heading
            // above is a fixed string and not the title.
            BodyText(
                htmlToAnnotatedString(description),
                Modifier.padding(top = 16.dp),
            )
        }
        PrimaryButton(
            "Continue",
            { onContinue() },
            Modifier
                .fillMaxWidth()
                .padding(16.dp, 16.dp, 16.dp, 24.dp),
        )
    }
}
