/*
 * Puts the shared content composable inside a screen scaffold and turns its back press into an
 * ON_TOOLBAR_BACK_CLICKED action, so every click reaches the caller through the one onClick.
 */
package uk.co.zaldarix.mobile.ui.accounts.damagedcards

import androidx.compose.runtime.Composable
import app.ui.compose.Screen
import app.ui.constraints.ClickType.ON_TOOLBAR_BACK_CLICKED
import app.ui.constraints.ScreenContent as ContactNationwideContent
import uk.co.zaldarix.mobile.model.contactnationwide.ContactNationwideActionData
import uk.co.zaldarix.mobile.model.contactnationwide.ContactNationwideData

@Composable
fun DamagedCardsContactNationwideScreen(
    data: ContactNationwideData?,
    onClick: (ContactNationwideActionData) -> Unit,
) {
    Screen(onBackClick = {
        onClick(ContactNationwideActionData(ON_TOOLBAR_BACK_CLICKED))
    }) {
        // Receives the same callback and the data unchanged, even when it is null.
        ContactNationwideContent(data = data, onClick = onClick)
    }
}
