/*
 * Shows the re-register prompt. ReRegisterScreen takes the click handler and button label from
 * ReRegisterViewModel, and the stateless ReRegisterScreenContent draws them as an ErrorInfoScreen
 * inside a Screen with an app bar title.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.termsandcondition

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.Screen
import app.ui.screens.ErrorScreen as ErrorInfoScreen

@Composable
fun ReRegisterScreen(model: ReRegisterViewModel = viewModel()) {
    // A method reference keeps the content free of the view model, so the preview can pass a no-op
    // lambda instead.
    ReRegisterScreenContent(
        model::onReRegisterButtonClick,
        stringResource(co.uk.Nationwide.Mobile.R.string.re_register_screen_button_text)
        ,
    )
}

@Composable
fun ReRegisterScreenContent(
    onReRegisterButtonClick: () -> Unit,
    buttonText: String,
) {
    Screen(
        title = stringResource(co.uk.Nationwide.Mobile.R.string.re_register_app_bar_title),
        onNavigationClick = {},
    ) {
        ErrorInfoScreen(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            title = stringResource(co.uk.Nationwide.Mobile.R.string.re_register_screen_title),
            description = stringResource(co.uk.Nationwide.Mobile.R.string.re_register_screen_description),
            primaryButtonText = buttonText,
            onPrimaryClick = { onReRegisterButtonClick() }
        )
    }
}

@Preview
@Composable
fun ReRegisterScreenPreview() {
    ReRegisterScreenContent(
        {},
        buttonText = "Re-register",
    )
}
