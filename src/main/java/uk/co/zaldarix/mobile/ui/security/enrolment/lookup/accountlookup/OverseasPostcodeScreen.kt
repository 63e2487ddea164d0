/*
 * Shows the overseas-postcode step, which asks the user to use their customer number instead.
 * OverseasPostcodeScreen gets its view model and passes three of its methods, as plain callbacks,
 * into OverseasPostcodeScreenContent. That content composable holds no state. It builds a fixed,
 * non-scrollable screen with a back icon and the shared customer-number prompt, so it can be drawn
 * without a view model.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import accountlookup.UseYourCustomerNumberScreenContent
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.Screen
import app.ui.compose.NavigationIcons
import co.uk.Nationwide.Mobile.R

@Composable
fun OverseasPostcodeScreen(model: OverseasPostcodeViewModel = viewModel()) {
    OverseasPostcodeScreenContent(
        onToolbarIconClickAction = model::onBackPressed,
        onUnknownCustomerNumberClick = model::onUnknownCustomerNumberClick,
        useYourCustomerNumberButtonClick = model::useYourCustomerNumberButtonClick
    )
}

@Composable
fun OverseasPostcodeScreenContent(
    onToolbarIconClickAction: () -> Unit,
    onUnknownCustomerNumberClick: () -> Unit,
    useYourCustomerNumberButtonClick: () -> Unit
) {
    Screen(
        title = stringResource(id = R.string.overseas_postcode_appbar_title),
        onNavigationClick = onToolbarIconClickAction,
        navigationIcon = NavigationIcons.back,
        scrollable = false,
        screenContent = {
            Spacer(modifier = Modifier.height(16.dp))
            UseYourCustomerNumberScreenContent(
                title = stringResource(id = R.string.overseas_postcode_heading),
                description = stringResource(id = R.string.overseas_postcode_description),
                useYourCustomerNumberClick = useYourCustomerNumberButtonClick,
                doNotKnowCustomerNumberClick = onUnknownCustomerNumberClick
            )
        }
    )
}
