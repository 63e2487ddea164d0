/*
 * Shows a screen with an empty, non-scrollable body and a top bar holding a close text button.
 * ContactUsScreen gets the view model and passes its closeHandler down as a plain lambda, so the
 * private composables depend only on that callback.
 */
package uk.co.zaldarix.mobile.ui.customer.personaldetails

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.ui.compose.ScreenScaffold
import app.ui.compose.standardTopBar
import co.uk.Nationwide.Mobile.BuildConfig

@Composable
internal fun ContactUsScreen() {
    // viewModel() scopes the instance to the nearest ViewModelStoreOwner, so recompositions reuse
    // the same view model.
    val viewModel: ContactUsViewModel = androidx.lifecycle.viewmodel.compose.viewModel()
    ContactUsScreenContent(
        closeAction = viewModel::closeHandler
    )
}

@Composable
private fun ContactUsScreenContent(closeAction: () -> Unit) {
    ScreenScaffold(
        topBar = {
            CloseTopBar(close = closeAction)
        },
        scrollable = false,
        screenContent = {}
    )
}

@Composable
private fun CloseTopBar(close: () -> Unit) {
    standardTopBar(
        title = "Change address",
        actions = {
            TextButton(
                onClick = { close() },
                contentPadding = PaddingValues(horizontal = 16.dp)
            ) {
                // The label comes from a BuildConfig constant fixed at build time, not from a
                // string resource.
                Text(text = BuildConfig.NWMOB_CODEGEN_CMS_ENGLISH___CLOSE)
            }
        },
    )
}
