/*
 * Keeps one composable lambda that renders a more-options item by handing it straight to
 * SetOptionsItemRow.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountOptions

import androidx.compose.runtime.Composable
import app.account.ui.MoreAccountOptionsItem

val accountMoreOptionsItemLambda:@Composable (MoreAccountOptionsItem) -> Unit = { item ->
  moreAccountOptionsItemContent(item)
}

@Composable
fun moreAccountOptionsItemContent(item: MoreAccountOptionsItem) {
  SetOptionsItemRow(item)
}
