/*
 * Shows a fixed, non-scrolling direct debit help page: a title followed by three headline and body
 * sections, all taken from string resources. DirectDebitHelpScreen places
 * DirectDebitHelpScreenContent inside a Screen with a back icon. A click on that icon goes through
 * handleBackClick to the view model's navigateBack. The screen also reports an analytics screen
 * event. Sections come from the pair list in HelpInfo, so adding or reordering help text only
 * means editing that list.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import co.uk.Nationwide.Mobile.R

import app.ui.compose.NavigationIcons
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.screenHeaderText
import app.ui.compose.sectionHeaderText

import app.util2.AnalyticsCategory
import app.util2.trackScreen

@Composable
fun DirectDebitHelpScreen(
    model: DirectDebitHelpViewModel = viewModel()
) {
    Screen(
        navigationIcon = NavigationIcons.back,
        onNavigationClick = { handleBackClick(model) },
        scrollable = false
    ) {
        DirectDebitHelpScreenContent()
    }

    // Logs the view under the payments category with two fixed screen identifiers.
    trackScreen(
        AnalyticsCategory.PAYMENTS,
        "scheduledpayments",
        "directdebitinfo"
    )
}

private fun handleBackClick(model: DirectDebitHelpViewModel) {
    model.navigateBack()
}

@Composable
fun DirectDebitHelpScreenContent() {
    Spacer(modifier = Modifier.height(24.dp))

    val itemPadding = 16.dp

    screenHeaderText(
        text = stringResource(id = R.string.direct_debit_help_screen_title),
        modifier = Modifier.padding(horizontal = itemPadding)
    )

    Spacer(modifier = Modifier.height(itemPadding))

    HelpInfo()
}

@Composable
private fun HelpInfo() {
    // Each pair splits into a headline id and a body id, and the list order is the order the
    // sections appear on screen.
    for ((headlineRes, bodyRes) in listOf(
        R.string.direct_debit_help_headline_one to R.string.direct_debit_help_body_one,
        R.string.direct_debit_help_headline_two to R.string.direct_debit_help_body_two,
        R.string.direct_debit_help_headline_three to R.string.direct_debit_help_body_three,
    )) {
        val itemPadding = 16.dp

        // Padding on both sides of each headline spaces it from the section above and from its own
        // body, and it keeps the title's horizontal inset.
        sectionHeaderText(
            text = stringResource(id = headlineRes),
            modifier = Modifier.padding(horizontal = itemPadding, vertical = itemPadding)
        )

        bodyText(
            text = stringResource(id = bodyRes),
            modifier = Modifier.padding(horizontal = itemPadding)
        )

        // The last section also gets this gap, leaving 16dp below the final body text.
        Spacer(modifier = Modifier.height(itemPadding))
    }
}
