/*
 * Shows a call-us help screen about the customer number, with a top bar and a phone-number action.
 * CustomerNumberHelpScreen gets the view model and passes its popBack and dial methods as
 * callbacks into CustomerNumberHelpScreenContent. That content function holds no state of its own,
 * so it can be driven with plain lambdas. A separate helper stacks a section header above body
 * text.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.bodyText
import app.ui.compose.sectionHeaderText
import app.ui.compose.standardTopBar
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.ui.compose.composables.CallUsScreen

@Composable
fun CustomerNumberHelpScreen(
    model: CustomerNumberHelpViewModel = viewModel()
) {
    // The top bar's navigation icon pops the back stack, and a tapped phone number is handed to
    // the dialler.
    CustomerNumberHelpScreenContent(
        onToolbarIconClickAction = model::popBack,
        onPhoneNumberClickAction = model::openPhoneDialWithNumber
    )
}

@Composable
fun CustomerNumberHelpScreenContent(
    onToolbarIconClickAction: () -> Unit,
    onPhoneNumberClickAction: (phoneNumber: String) -> Unit,
) {
    // An empty topInfo lambda means nothing is drawn in that slot.
    CallUsScreen(
        topBar = {
            standardTopBar(
                title = stringResource(id = R.string.customer_number_header),
                onNavigationClick = onToolbarIconClickAction
            )
        },
        callUsClickAction = onPhoneNumberClickAction,
        textResId = R.string.customer_number_contact_timing_details,
        topInfo = {}
    )
}

@Composable
internal fun TitleAndDescriptionText(
    title: String,
    text: AnnotatedString,
    modifier: Modifier,
) {
    // The header and body sit 8dp apart and are start-aligned; the caller must always supply the
    // modifier.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        sectionHeaderText(
            text = title
        )

        bodyText(
            text = text
        )
    }
}
