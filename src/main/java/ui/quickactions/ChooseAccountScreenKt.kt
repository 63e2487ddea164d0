package ui.quickactions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import quabevio.SlimAccountCardDetail as slimAccountCardDetail
import accountitems.PaymentCardItemModel
import app.theme.ColorTokens
import app.ui.compose.Screen
import app.ui.compose.sectionHeaderText
import compose.AccountBalance

/**
 * Represents the Choose Account screen for a quick action
 *
 * @param screenTitle String, the screen title/toolbar title
 * @param sectionHeaderText String, the text to display at the top of the screen
 * @param accountList List<PaymentCardItemModel>, the list of accounts
 * @param onAccountCardClick the action to handle when an account has been selected
 */
@Composable
fun ChooseAccountScreenContent(
    screenTitle: String,
    sectionHeaderText: String,
    accountList: List<PaymentCardItemModel>,
    onAccountCardClick: (Int) -> Unit,
) {
    Screen(title = screenTitle, scrollable = false) {
        // Remembering the state keeps the scroll position across recompositions of this screen.
        val state = rememberLazyListState()
        LazyColumn(
            state = state,
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
        ) {
            // The header is a list item, so it scrolls away with the cards instead of staying
            // fixed.
            item {
                // 4dp here plus the header's 12dp vertical padding puts 16dp above the header text
                // and 12dp below it.
                Spacer(modifier = Modifier.height(4.dp))
                sectionHeaderText(sectionHeaderText, Modifier.padding(vertical = 12.dp))
            }
            // No key is given, so each item's identity follows its position in accountList.
            items(accountList) { account ->
                PaymentAccountCard(
                    account.accountIndex,
                    account.accountDescription,
                    account.accountCurrencyAndBalance,
                    account.accountSortCodeAndNumber,
                    account.badgeName,
                    account.disabled,
                    onAccountCardClick
                )
                // This follows every card, including the last, so the list ends with a 16dp gap.
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

/**
 * Represents the payment account card shown in the account list
 *
 * @param accountIndex Int, the account's index, passed to onAccountCardClick
 * @param accountDescription String, the description of the account
 * @param accountCurrencyAndBalance AccountBalance, the account's currency and balance
 * @param accountSortCodeAndNumber AccountBalance, the account's sort code and number
 * @param badgeName String, the badge's text value
 * @param disabled Boolean, whether the card is disabled or not
 * @param onAccountCardClick the action to handle when an account has been selected
 */
@Composable
private fun PaymentAccountCard(
    accountIndex: Int,
    accountDescription: String,
    accountCurrencyAndBalance: AccountBalance,
    accountSortCodeAndNumber: AccountBalance,
    badgeName: String?,
    disabled: Boolean,
    onAccountCardClick: (Int) -> Unit
) {
    // The callback gets account.accountIndex rather than the list position. Disabled cards ignore
    // taps but still announce the Button role.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                onClick = { onAccountCardClick(accountIndex) },
                enabled = !disabled,
                role = Role.Button
            ),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = when (disabled) {
                // Disabled cards also change colour, so the blocked tap has a visible cue.
                false -> ColorTokens.instance.getPalettePlaqueBlue10()
                true -> ColorTokens.instance.getNeutralBackgroundInactive()
            }
        ),
    ) {
        slimAccountCardDetail(accountDescription, accountCurrencyAndBalance, accountSortCodeAndNumber, badgeName)
    }
}
