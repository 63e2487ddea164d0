/*
 * Renders the no valid cards error screen after recording an analytics screen view under the
 * security category. The plain wrapper supplies a Column because the content function is a
 * ColumnScope extension and needs that receiver.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.saaf

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.uk.Nationwide.Mobile.R
import app.ui.screens.ErrorScreen as ErrorInfoScreen
import app.util2.AnalyticsCategory
import app.util2.trackScreen

@Composable
fun NoValidCardScreenContent() {
    Column {
        NoValidCardColumnContent()
    }
}

@Composable
fun ColumnScope.NoValidCardColumnContent() {
    trackScreen(
        AnalyticsCategory.SECURITY,
        "enrolment",
        "rca",
        "donothaveanycards"
    )
    ErrorInfoScreen(
        title = stringResource(id = R.string.no_valid_cards_title),
        description = stringResource(id = R.string.no_valid_cards_description)
    )
}
