/*
 * Shows a full-screen notice asking the user to review expired verification messages. It records a
 * security analytics view and offers two buttons: one goes to the messages check and the other to
 * the accounts area. Both clicks are handed to ExpiredMessageInterstitialViewModel, which does the
 * navigation. Back navigation is disabled, so the user leaves only through those buttons.
 */
package uk.co.zaldarix.mobile.ui.security.securemessage

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.Screen
import app.ui.compose2.DisableBackAction
import app.ui.screens.InformationScreen
import app.util2.AnalyticsCategory
import app.util2.trackScreen
import co.uk.Nationwide.Mobile.R

@Composable
fun ExpiredMessageInterstitialScreen() {
    // viewModel() scopes the instance to the current owner, so both click handlers reach the same
    // view model across recompositions.
    val model = viewModel<ExpiredMessageInterstitialViewModel>()
    trackScreen(AnalyticsCategory.SECURITY, "verificationmessages", "reviewexpired")

    DisableBackAction()
    Screen(
        "Verification messages",
        scrollable = false
    ) {
        InformationScreen(
            imageContent = {
                Image(
                    modifier = Modifier.fillMaxWidth(),
                    painter = painterResource(R.drawable.ic_expire_message),
                    contentDescription = null
                )
            },
            title = "Review your expired verification messages",
            body = "It’s important to let us know if there are any you don’t recognise.",
            primaryText = "Go to messages",
            secondaryText = "Go to my accounts",
            onPrimaryClick = { model.navigateToMessages() },
            onSecondaryClick = { model.navigateToAccounts() }
        )
    }
}
