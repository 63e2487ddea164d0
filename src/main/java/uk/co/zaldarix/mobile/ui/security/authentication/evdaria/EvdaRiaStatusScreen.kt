/*
 * Shows a titled screen saying the user's photo is already held, with a primary button to renew it
 * and a secondary button to decline using it. EvdaRiaStatusScreen gets EvdaRiaStatusViewModel and
 * hands navigateToEvdaRia and clearBiometricsFragment to the stateless content as its two actions.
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
fun EvdaRiaStatusScreen() {
    // viewModel() returns the same instance across recompositions while its ViewModelStoreOwner
    // lives.
    val viewModel: EvdaRiaStatusViewModel = viewModel()
    EvdaRiaStatusScreenContent(
        renewPhotoAction = viewModel::navigateToEvdaRia,
        doNotWantToUsePhotoAction = viewModel::clearBiometricsFragment,
    )
}

@Composable
fun EvdaRiaStatusScreenContent(renewPhotoAction: () -> Unit, doNotWantToUsePhotoAction: () -> Unit) {
    Screen(
        title = "Account biometrics",
        scrollable = false,
        showBackButton = false,
    ) {
        // Both axes are centred, so the headline and both buttons sit in the middle of the Screen
        // body.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = "We've already got your photo", style = AppTypography.headlineLarge)
            primaryButton(text = "Renew Photo", onClick = { renewPhotoAction() })
            secondaryButton(text = "I don’t want to use my photo", onClick = { doNotWantToUsePhotoAction() })
        }
    }
}
