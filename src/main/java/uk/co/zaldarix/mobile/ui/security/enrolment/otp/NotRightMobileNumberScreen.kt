/*
 * Shows a call-us screen for users whose mobile number is not the right one. The stateful entry
 * point takes its callbacks from the view model. The stateless content builds the layout from
 * string and color resources and wires the back button and number taps back to those callbacks.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.otp

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel

import app.ui.compose.NavigationIcons
import app.ui.compose.standardTopBar

import co.uk.Nationwide.Mobile.R

import uk.co.zaldarix.mobile.ui.compose.composables.CallUsScreen

@Composable
fun NotRightMobileNumberScreen(model: NotRightMobileNumberViewModel = viewModel()) {
    // Passing method references keeps the content free of the view model, so it can be previewed
    // or tested with plain lambdas.
    NotRightMobileNumberScreenContent(
        onBackAction = model::onBackAction,
        callUsClickAction = model::callUsClickAction
    )
}

@Composable
fun NotRightMobileNumberScreenContent(onBackAction: () -> Unit, callUsClickAction: (String) -> Unit) {
    CallUsScreen(
        ukNumber = stringResource(id = R.string.otp_not_my_number_option_uk_phone),
        abroadNumber = stringResource(id = R.string.otp_not_my_number_option_aboard_phone),
        topBar = { standardTopBar(navigationIcon = NavigationIcons.back, onNavigationClick = onBackAction) },
        callUsClickAction = callUsClickAction,
        topInfo = {
            Text(
                text = stringResource(id = R.string.otp_not_my_number),
                color = colorResource(id = R.color.ntw_gray4)
            )
        }
    )
}
