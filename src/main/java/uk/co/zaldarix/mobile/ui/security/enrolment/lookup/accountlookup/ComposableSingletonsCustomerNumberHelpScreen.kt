/*
 * Provides two fixed pieces of the customer number help screen: one renders the full help content
 * with no-op callbacks, and the other lays out a headline followed by four title-and-description
 * blocks. Each description passes through htmlToAnnotatedString before display. Every block has 16
 * dp side padding. The gap after each block is 24 dp, except the last, which gets 16 dp to match
 * the gap under the headline.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.htmlToAnnotatedString
import co.uk.Nationwide.Mobile.R

object ComposableSingletonsCustomerNumberHelpScreenKt {

    @Composable
    fun Content() {
        // The second callback takes one parameter, which this call ignores.
        CustomerNumberHelpScreenContent(
            {},
            { _ -> },
        )
    }

    /**
     * Emits its children with no wrapping layout, so the caller decides how they are arranged, for
     * example by placing this inside a column.
     */
    @Composable
    fun HelpScreenBody() {
        // The headline's 16 dp bottom gap is smaller than the 24 dp used after the first three
        // blocks below it.
        Text(
            text = stringResource(R.string.customer_number_title),
            modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp),
            color = ColorTokens.textText,
            style = AppTypography.headlineMediumEmphasized
        )
        TitleAndDescriptionText(
            stringResource(R.string.customer_number_register_online_banking_title),
            stringResource(R.string.customer_number_register_online_banking_desc).htmlToAnnotatedString(),
            Modifier.padding(bottom = 24.dp).padding(horizontal = 16.dp),
        )
        TitleAndDescriptionText(
            stringResource(R.string.customer_number_use_debit_card_title),
            stringResource(R.string.customer_number_use_debit_card_desc).htmlToAnnotatedString(),
            Modifier.padding(bottom = 24.dp).padding(horizontal = 16.dp),
        )
        // This description is an inline literal rather than a string resource, so its wording and
        // its <b> markup are edited here and do not change with the app's resources.
        TitleAndDescriptionText(
            stringResource(R.string.customer_number_other_device_title),
            "Do you have our app on another device? You can find your customer number in <b>Profile and settings.</b>".htmlToAnnotatedString(),
            Modifier.padding(bottom = 24.dp).padding(horizontal = 16.dp),
        )
        // This last block uses 16 dp bottom padding instead of 24 dp, ending the list with the
        // same gap as the headline.
        TitleAndDescriptionText(
            stringResource(R.string.customer_number_call_us_title),
            stringResource(R.string.customer_number_call_us_desc).htmlToAnnotatedString(),
            Modifier.padding(bottom = 16.dp).padding(horizontal = 16.dp),
        )
    }
}
