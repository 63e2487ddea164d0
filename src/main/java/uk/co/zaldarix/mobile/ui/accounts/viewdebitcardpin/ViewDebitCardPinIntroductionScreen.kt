/*
 * Shows a warning screen that comes before a card PIN is revealed. It offers a primary "Show PIN"
 * action and a secondary help link. The screen composable gets its view model, passes the model's
 * two handlers into the content composable, and reports the screen to analytics under accounts,
 * "card", "viewpinwarning". The content is a ColumnScope extension, so it can only be called
 * inside a column-scoped body such as the Screen content lambda.
 */
package uk.co.zaldarix.mobile.ui.accounts.viewdebitcardpin

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import sr.ViewPinOrCardDetailsInfoContent
import app.ui.compose.Screen
import app.ui.compose.ScreenStyle
import app.ui.compose.tertiaryButton
import app.util2.AnalyticsCategory
import app.util2.trackScreen

import co.uk.Nationwide.Mobile.R

@Composable
fun ViewDebitCardPinIntroductionScreen() {
    // viewModel() is tied to the current ViewModelStoreOwner, so recompositions reuse the same
    // instance rather than creating a new one.
    val model = viewModel<ViewDebitCardPinIntroductionViewModel>()
    Screen(
        title = "View PIN",
        style = ScreenStyle.Secondary,
        scrollable = false
    ) {
        // Passing method references keeps the content composable free of any view model
        // dependency.
        ViewPinIntroductionScreenContent(
            onShowPINAction = model::onShowPINAction,
            onPINHelpAction = model::onPINHelpAction
        )
    }
    trackScreen(AnalyticsCategory.ACCOUNTS, "card", "viewpinwarning")
}

@Composable
internal fun ColumnScope.ViewPinIntroductionScreenContent(
    onShowPINAction: () -> Unit,
    onPINHelpAction: () -> Unit
) {
    ViewPinOrCardDetailsInfoContent(
        imageRes = R.drawable.ic_view_pin_illustration,
        title = "Your PIN will show for 30 seconds",
        listItems = listOf(
            "Make sure no one can view your screen.",
            "Never tell anyone your PIN, not even Brightfield staff."
        ),
        primaryButtonText = "Show PIN",
        onPrimaryAction = onShowPINAction
    )

    tertiaryButton(
        text = "PIN Help",
        onClick = onPINHelpAction,
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp).semantics {
            contentDescription =
                "Get help if you're having problems with your PIN"
        }
    )
}
