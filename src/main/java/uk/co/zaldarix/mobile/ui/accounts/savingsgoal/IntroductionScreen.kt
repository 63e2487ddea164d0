/*
 * Shows the savings goals introduction, with a picture, a heading and explanatory text above a
 * button that starts goal setup. IntroductionScreen gets its view model and hands only the
 * setUpGoal action to IntroductionScreenContent. That keeps the content composable free of any
 * view model, so it depends on nothing but the callback.
 */
package uk.co.zaldarix.mobile.ui.accounts.savingsgoal

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.primaryButton
import app.theme.AppTypography

@Composable
fun IntroductionScreen() {
    val viewModel: IntroductionViewModel = viewModel()
    // setUpGoal returns Unit?, and that result is dropped here; when the account index is missing,
    // a tap does nothing.
    IntroductionScreenContent(onSetUpGoal = viewModel::setUpGoal)
}

@Composable
fun IntroductionScreenContent(
    onSetUpGoal: () -> Unit
) {

    // Reports a view of this screen under the accounts category, with these two names.
    trackScreen(
        AnalyticsCategory.ACCOUNTS,
        "savingsgoals",
        "introduction"
    )

    // The screen itself stays still: only the column below scrolls, above the pinned button.
    Screen(title = "Set up goal", scrollable = false) {

        // weight(1f) gives this column all the height that the button below does not use. If the
        // content fits, Arrangement.Center centres it vertically; if it is taller, the column
        // scrolls within that space.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // A null content description marks the picture as decorative, so accessibility
            // services skip it.
            Image(
                painter =
                    painterResource(R.drawable.saving_goal_set_up_goal),
                contentDescription = null
            )

            // The heading semantics let screen reader users jump straight to this title.
            Text(
                text = "Savings goals",
                modifier = Modifier.semantics(properties = {
                    heading()
                }),
                textAlign = TextAlign.Center,
                style = AppTypography.headlineLargeEmphasized
            )

            // The two newlines leave a blank line between the two paragraphs.
            bodyText(
                text = "Setting up a goal is a great way of helping you save for what you want.\n\nWe'll show you progress updates and tell you how much you need to save to stay on track.",
                modifier = Modifier.padding(16.dp),
                textAlign = TextAlign.Center
            )
        }

        // The button sits outside the scrolling column, so it stays in view while the text
        // scrolls. Its horizontal padding matches the body text's 16dp.
        primaryButton(
            text = "Set up a savings goal",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 0.dp),
            onClick = onSetUpGoal
        )
    }
}
