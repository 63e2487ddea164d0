/*
 * Builds the step shown before card details are revealed. A non-scrolling Screen hosts the warning
 * content, whose primary button hands off to the view model, and the screen view is reported to
 * analytics. The content is a separate ColumnScope extension that the preview lambdas also call
 * without a view model.
 */
package uk.co.zaldarix.mobile.ui.accounts.viewdebitcarddetails

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.util2.AnalyticsCategory
import app.util2.trackScreen
import sr.ViewPinOrCardDetailsInfoContent
import co.uk.Nationwide.Mobile.R
import app.ui.compose.Screen
import app.ui.compose.ScreenStyle

/**
 * Represents introduction screen to card details screen.
 */
@Composable
fun ViewDebitCardDetailsIntroductionScreen() {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so recomposition
    // keeps the same view model and its saved cardIndex.
    val vm = viewModel<ViewDebitCardDetailsIntroductionViewModel>()
    Screen(
        title = "Card details",
        style = ScreenStyle.Default,
        scrollable = false,
    ) {
        // The bound reference sends each tap straight to onShowDetailsAction.
        CardDetailsIntroductionScreenContent(
            onClick = vm::onShowDetailsAction,
        )
        // Runs inside the content lambda, so the tracking call is made as part of composing the
        // screen body.
        trackScreen(
            AnalyticsCategory.ACCOUNTS,
            "card",
            "carddetailswarning"
        )
    }
}

/**
 * Show Card Details intro.
 *
 * @param onClick Lambda function that is called when primary action is clicked.
 */
@Composable
internal fun ColumnScope.CardDetailsIntroductionScreenContent(onClick: () -> Unit) {
    ViewPinOrCardDetailsInfoContent(
        imageRes = R.drawable.ic_view_details_illustration,
        title = "Your card details will show for 1 minute",
        listItems = listOf(
            "Make sure no one can view your screen.",
            "Don't give your card details to businesses unless you know they are trustworthy.",
        ),
        primaryButtonText = "Show details",
        onPrimaryAction = onClick,
    )
    // Adds 8dp below the info content inside the screen's column.
    Spacer(modifier = Modifier.height(8.dp))
}
