/*
 * Renders the credit-card help page in a titled toolbar screen, offering to continue with a
 * customer number or get help finding one. The entry composable passes its view model's three
 * handlers as plain lambdas to the content composable, which only reads string resources and
 * forwards clicks.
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
import co.uk.Nationwide.Mobile.R
import app.ui.compose.Screen

/**
 * viewModel() returns the instance kept by the nearest store owner, so recomposition reuses it
 * instead of building another.
 */
@Composable
fun CreditCardHelpScreen(model: CreditCardHelpViewModel = viewModel()) {
    CreditCardHelpScreenContent(
        onToolbarIconClickAction = model::onBackPressed,
        onUnknownCustomerNumberClick = model::onUnknownCustomerNumberClick,
        useYourCustomerNumberButtonClick = model::useYourCustomerNumberButtonClick
    )
}

@Composable
fun CreditCardHelpScreenContent(
    onToolbarIconClickAction: () -> Unit,
    onUnknownCustomerNumberClick: () -> Unit,
    useYourCustomerNumberButtonClick: () -> Unit
) {
    Screen(
        title = stringResource(id = R.string.account_details_screen_toolbar_title),
        onNavigationClick = onToolbarIconClickAction
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        // Shared customer-number layout filled with credit-card strings; its two buttons map onto
        // the two handlers that are not the back action.
        UseYourCustomerNumberScreenContent(
            title = stringResource(id = R.string.credit_card_screen_title),
            description = stringResource(id = R.string.credit_card_screen_description),
            useYourCustomerNumberClick = useYourCustomerNumberButtonClick,
            doNotKnowCustomerNumberClick = onUnknownCustomerNumberClick
        )
    }
}
