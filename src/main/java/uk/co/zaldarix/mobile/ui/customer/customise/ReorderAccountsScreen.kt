/*
 * Shows a list of accounts that the user can reorder with up and down arrow buttons, then confirm
 * or reset to the default order. ReorderAccountsScreen collects the view model's UI state and
 * draws one of two views: a success screen once the order is saved, or
 * ReorderAccountsScreenContent, which draws a lazy list of AccountCard rows. Each row gets its own
 * move callbacks, and a null callback disables that button rather than hiding it. A message dialog
 * from the state can appear over either view.
 */
package uk.co.zaldarix.mobile.ui.customer.customise

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.customise.ReorderableAccount
import app.util2.AnalyticsCategory
import app.util2.trackScreen
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.primaryButton
import app.ui.compose.tertiaryButton
import app.ui.compose2.MessageDialog
import app.ui.screens.SuccessScreen as SuccessScreenWithBody
import app.theme.AppTypography
import app.theme.ColorTokens

/**
 * Holds no state of its own, so it renders only from its arguments. onUp and onDown receive the
 * row index, and a null onConfirm or onReset disables that button.
 */
@Composable
internal fun ReorderAccountsScreenContent(list: List<ReorderableAccount>, onUp: (Int) -> Unit, onDown: (Int) -> Unit, onBack: () -> Unit, onConfirm: (() -> Unit)?, onReset: (() -> Unit)?) {
    // The list state is remembered across recompositions so the effect below can drive its scroll
    // position.
    var listState = rememberLazyListState()
    // Without this guard, list[0] would throw on an empty list. With no accounts, no scroll effect
    // is launched.
    if (!(list).isEmpty()) {
        // The effect's key is the id of the first account. For example, swapping rows 0 and 1
        // restarts it, but swapping rows 2 and 3 does not.
        var it = ((list)[0]).accountId
        // Scroll back to the top whenever the first account changes
        LaunchedEffect(it) {
            listState.animateScrollToItem(0)
        }
    }
    trackScreen(AnalyticsCategory.CUSTOMER, "reorderaccounts")
    // The lazy list does its own scrolling, and weight(1f) gives it only the height left over
    // after the text and buttons, so the buttons stay visible.
    Screen(title = "Reorder accounts", onNavigationClick = onBack, scrollable = false, screenContent =  {
        bodyText(text = "Choose which order you want your accounts to show. Changing this order will hide any account headers and total balances.", modifier = Modifier.padding(16.dp))
        LazyColumn(modifier = Modifier.weight(1f), state = listState, verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // Keying by accountId lets animateItem animate a moved row and keeps per-item state
            // with the account rather than the position. LazyColumn throws if two accounts share
            // an id.
            itemsIndexed(list, key = { _, acc -> acc.accountId }) { index, account ->
                var modifier = Modifier.animateItem()
                // The first row has nowhere to move up, so its up action is null and AccountCard
                // disables that arrow.
                var onMoveUp = if (index > 0) {
                    { onUp(index) }
                }
                else {
                    null
                }
                // With three accounts, lastIndex is 2, so only row 2 loses its down action. A
                // single account gets both actions null.
                var onMoveDown = if (index < (list).lastIndex) {
                    { onDown(index) }
                }
                else {
                    null
                }
                AccountCard(modifier, account, onMoveUp, onMoveDown)
            }
        }
        primaryButton(text = "Confirm", onClick = onConfirm ?: {}, modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp), enabled = (onConfirm != null))
        tertiaryButton(text = "Reset to default", onClick = onReset ?: {}, modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp), enabled = (onReset != null))
        Spacer(modifier = Modifier.height(16.dp))
    })
}

@Composable
fun ReorderAccountsScreen() {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the order being
    // edited survives recomposition.
    var model = viewModel<ReorderAccountsViewModel>()
    val uiState by model.uiStateFlow.collectAsStateWithLifecycle()
    // The dialog is drawn before the branch below, so a message can show over either the success
    // screen or the list.
    var it = uiState.messageModel
    if (it != null) {
        MessageDialog(it)
    }
    // Once saved is true, the success screen replaces the list entirely. Its Done button hands
    // control to onContinue.
    if (uiState.saved) {
        trackScreen(AnalyticsCategory.CUSTOMER, "reorderaccounts", "saved")
        SuccessScreenWithBody(title = "Your accounts have been reordered", body = "Your home screen will show your accounts in this new order.", buttonText = "Done", onButtonClick =  {
            model.onContinue()
        })
    }
    else {
        // Confirm and Reset are only passed through while the view model's state allows them.
        // Otherwise they are null, which disables them.
        // The view model's moveAccountDown swaps a row with the one above it (index - 1), so it is
        // the up action; moveAccountUp swaps with the one below.
        ReorderAccountsScreenContent(list = uiState.accounts, onUp = model::moveAccountDown, onDown = model::moveAccountUp, onBack = model::onBackPressed, onConfirm = if (uiState.confirmEnabled) {
            // The method reference is passed only while confirmEnabled is true. Otherwise the null
            // below disables the Confirm button.
            model::saveOrder
        }
        else {
            null
        }, onReset = if (uiState.resetEnabled) {
            model::resetOrder
        }
        else {
            null
        })
    }
}

/**
 * Each arrow's enabled state comes from whether its callback is null, so the caller decides which
 * moves are allowed.
 */
@Composable
private fun AccountCard(modifier: Modifier = Modifier, account: ReorderableAccount, onMoveUp: (() -> Unit)?, onMoveDown: (() -> Unit)?) {
    Card(modifier = modifier
      .fillMaxWidth()
      .padding(horizontal = 16.dp), shape = RoundedCornerShape((12.0).dp), colors = CardDefaults.cardColors(containerColor = ColorTokens.palettePlaqueBlue10)) {
        Row(modifier = Modifier.padding(horizontal = (20.0).dp, vertical = (16.0).dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(text = account.name, style = AppTypography.titleMediumEmphasized, color = ColorTokens.textStrong)
                // The semantics description lets screen readers read subtitle.description in place
                // of the visible subtitle text.
                Text(text = account.subtitle.text, modifier = Modifier.semantics {
                    this.contentDescription = account.subtitle.description
                }, style = AppTypography.labelMediumEmphasized, color = ColorTokens.textStrong)
            }
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The icon's own description is null because this button's semantics already gives
                // the spoken label "Move <name> up".
                IconButton(onClick = onMoveUp ?: {}, modifier = Modifier
                  .size((24.0).dp)
                  .semantics {
                    this.contentDescription = ("Move " + account.name) + " up"
                }, enabled = (onMoveUp != null), content = {
                    Icon(imageVector = Icons.Filled.KeyboardArrowUp, contentDescription = null)
                })
                // Puts vertical space between the up and down arrows in the card's right-hand
                // column.
                Spacer(modifier = Modifier.height(12.dp))
                IconButton(onClick = onMoveDown ?: {}, modifier = Modifier
                  .size((24.0).dp)
                  .semantics {
                    this.contentDescription = ("Move " + account.name) + " down"
                }, enabled = (onMoveDown != null), content = {
                    Icon(imageVector = Icons.Filled.KeyboardArrowDown, contentDescription = null)
                })
            }
        }
    }
}
