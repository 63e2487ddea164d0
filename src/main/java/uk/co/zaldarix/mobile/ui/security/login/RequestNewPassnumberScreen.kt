/*
 * Builds the request-new-passnumber screen. The public composable binds the view model's back and
 * call handlers to stateless content. That content places a back-arrow title bar inside
 * CallUsScreen with empty top info.
 */
package uk.co.zaldarix.mobile.ui.security.login

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose.NavigationIcons
import app.ui.compose.standardTopBar
import uk.co.zaldarix.mobile.ui.compose.composables.CallUsScreen

@Composable
fun RequestNewPassnumberScreen(model: RequestNewPassnumberViewModel = viewModel()) {
    // The String that CallUsScreen passes back is the phone number, forwarded unchanged to the
    // view model.
    RequestNewPassnumberScreenContent(
        onBackPress = { model.onBackPress() },
        onCallUsClick = { model.onCallUsClick(it) }
    )
}

/**
 * Takes only callbacks, so it renders without any view model.
 */
@Composable
internal fun RequestNewPassnumberScreenContent(
    onBackPress: () -> Unit,
    onCallUsClick: (String) -> Unit
) {
    CallUsScreen(
        topBar = { TitleBarContent(onBackPress) },
        callUsClickAction = onCallUsClick,
        topInfo = {}
    )
}

@Composable
private fun TitleBarContent(onBackPress: () -> Unit) = standardTopBar(
    title = stringResource(R.string.login_forgotten_passnumber_title),
    navigationIcon = NavigationIcons.back,
    onNavigationClick = onBackPress
)
