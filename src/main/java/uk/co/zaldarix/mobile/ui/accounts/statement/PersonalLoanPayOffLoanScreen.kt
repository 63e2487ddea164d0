/*
 * Shows a pay-off-loan information page whose chat button, phone number and loading overlay come
 * from a view model's UI state. The stateful entry point gets the view model, collects its state
 * and passes plain values and method references into a stateless content composable. That split
 * lets the content be driven without a view model. Taps on the chat button and on the phone number
 * go back to the view model, and the entry point also reports the screen to analytics.
 */
package uk.co.zaldarix.mobile.ui.accounts.statement

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.loadingOverlay
import app.ui.compose.primaryButton
import app.ui.compose.sectionHeaderText
import app.theme.AppTypography
import app.theme.ColorTokens

@Composable
fun PersonalLoanPayOffLoanScreen() {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the same one is
    // reused across recompositions and configuration changes.
    val viewModel: PersonalLoanPayOffLoanViewModel = viewModel()
    // Collection pauses while the lifecycle is below STARTED, and reading fields through the
    // delegate recomposes this function whenever a new state is emitted.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The content gets method references rather than the view model, so it depends only on these
    // four values.
    PersonalLoanPayOffLoanScreenContent(
        showChatButton = uiState.showChatButton,
        phoneNumber = uiState.phoneNumber,
        onChatClick = viewModel::checkPayOffEligibility,
        onPhoneClick = viewModel::callPhoneNumber
    )

    // The content stays composed while loading; the overlay is added only while isLoading is true.
    if (uiState.isLoading) {
        loadingOverlay("Loading...")
    }

    trackScreen(
        AnalyticsCategory.ACCOUNTS,
        "loansaccountsdetails",
        "payoffloaninfo"
    )
}

@Composable
internal fun PersonalLoanPayOffLoanScreenContent(
    showChatButton: Boolean,
    phoneNumber: String,
    onChatClick: () -> Unit,
    onPhoneClick: () -> Unit
) {
    Screen(title = "Pay off loan") {
        sectionHeaderText(
            text = "Want to pay off your loan early?",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
        )

        bodyText(
            text = "Contact us to ask for a settlement figure and then pay that amount within 28 days. There are no fees or charges for paying off your loan early.",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
        )

        // When false the button is omitted entirely rather than disabled, leaving the phone row as
        // the only contact action.
        if (showChatButton) {
            primaryButton(
                text = "Chat with us",
                onClick = { onChatClick() },
                modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 8.dp),
                leadingIcon = R.drawable.ic_chat
            )
        }

        PhoneNumberRow(phoneNumber, onPhoneClick)

        // A Spacer with no size and 12.dp padding on every side takes 24.dp in each direction,
        // giving the gap between the contact block and the explanation.
        Spacer(modifier = Modifier.padding(12.dp))

        sectionHeaderText(
            text = "What is a settlement figure?",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
        )

        bodyText(
            text = "This is the amount needed to pay off your loan early with any interest owed up to the date requested.",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
        )

        bodyText(
            text = "Your settlement figure may be different from the outstanding loan amount shown. This is because the outstanding loan amount only includes interest up to your last payment date.",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
        )

        bodyText(
            text = "No interest will be applied to your settlement figure for 28 days after you request it. If you don't pay off the loan within that time, your loan will continue, interest will be added and you will need to request a new figure.",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
        )
    }
}

/**
 * Draws the phone entry between two dividers, with the top divider offset by 12.dp from the
 * content above.
 */
@Composable
private fun PhoneNumberRow(
    phoneNumber: String,
    onPhoneClick: () -> Unit
) {
    HorizontalDivider(modifier = Modifier.padding(top = 12.dp))

    // SpaceBetween pushes the label to the start and the number to the end, and Top alignment
    // keeps both aligned at their first line if either wraps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = "Phone",
            style = AppTypography.titleSmall,
            color = ColorTokens.textText
        )

        // Only the number text is clickable, not the label or the whole row, so the tap target is
        // just this text.
        Text(
            text = phoneNumber,
            style = AppTypography.bodyMedium,
            color = ColorTokens.textInteraction,
            modifier = Modifier.clickable(onClick = { onPhoneClick() })
        )
    }

    HorizontalDivider()
}
