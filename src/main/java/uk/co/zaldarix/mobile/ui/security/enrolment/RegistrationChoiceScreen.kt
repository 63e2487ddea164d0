/*
 * Shows a screen that asks whether the user is already registered for online banking and offers
 * two paths. RegistrationChoiceScreen gets its view model, records a screen view, and passes two
 * view-model method references into RegistrationChoiceScreenContent. The content composable takes
 * no view model, so it can be shown with any two callbacks. In the content, the primary button
 * leads to enrolling this device through navigateToFindYourAccount, and the secondary button leads
 * to registration through openOnlineRegistration. The layout is a fixed column of spacers, text
 * and buttons inside a Screen with scrolling turned off.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.primaryButton
import app.ui.compose.secondaryButton
import app.theme.AppTypography
import app.theme.ColorTokens
import app.util2.AnalyticsCategory
import app.util2.trackScreen

@Composable
fun RegistrationChoiceScreen() {
    // `viewModel()` returns the instance held by the nearest ViewModelStoreOwner, so each
    // recomposition reuses the same view model rather than creating a new one.
    val viewModel: RegistrationChoiceViewModel = viewModel()

    // Track analytics for this screen
    trackScreen(AnalyticsCategory.SECURITY,"enrolment", "registeredforonlinebankingcheck")

    RegistrationChoiceScreenContent(
        enrolDeviceClick = viewModel::navigateToFindYourAccount,
        registerAccountClick = viewModel::openOnlineRegistration
    )
}

@Composable
internal fun RegistrationChoiceScreenContent(
    enrolDeviceClick: () -> Unit,
    registerAccountClick: () -> Unit,
) {
    Screen(
        title = "Register",
        scrollable = false
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = "Are you registered for online banking?",
            color = ColorTokens.textText,
            style = AppTypography.headlineMediumEmphasized
        )

        Spacer(modifier = Modifier.height(16.dp))
        // The "\n\n" puts a blank line between the two paragraphs inside a single text element.
        bodyText(
            text = "You may have registered for online banking when you opened your account. When you are registered, you can use the banking app and internet bank.\n\n" +
                    "If you are registered you can enrol this device now.",
            modifier = Modifier.padding(horizontal = 16.dp),
        )

        Spacer(modifier = Modifier.height(16.dp))
        // This 16dp top padding adds to the 16dp spacer above it, for 32dp in total. Because
        // fillMaxWidth comes before the horizontal padding, the button spans the width less 16dp
        // on each side.
        primaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp),
            text = "Enrol this device",
            onClick = { enrolDeviceClick() }
        )

        // At 43dp, this gap is the largest on the screen and separates the "registered" section
        // from the "not registered" section.
        Spacer(modifier = Modifier.height(43.dp))
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = "Not registered?",
            color = ColorTokens.textText,
            style = AppTypography.titleLarge
        )

        Spacer(modifier = Modifier.height(10.dp))
        bodyText(
            text = "If you have never used the banking app or internet bank, you need to register your account.",
            modifier = Modifier.padding(horizontal = 16.dp),
        )

        Spacer(modifier = Modifier.height(16.dp))
        // This button uses the same sizing as the primary button: 16dp spacer plus 16dp top
        // padding gives 32dp above it, with 16dp margins on each side.
        secondaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp),
            text = "Register my account",
            onClick = { registerAccountClick() }
        )
    }
}
