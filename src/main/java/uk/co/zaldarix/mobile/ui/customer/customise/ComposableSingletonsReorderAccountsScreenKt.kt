/*
 * Supplies chevron icons for moving accounts up and down. Also renders
 * ReorderAccountsScreenContent with fifteen sample accounts and callbacks that do nothing.
 */
package uk.co.zaldarix.mobile.ui.customer.customise

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import co.uk.Nationwide.Mobile.R
import compose.AccountBalance
import app.customise.ReorderableAccount as AccountListItem

/**
 * Both icons pass a null contentDescription, so they carry no spoken label of their own. Being
 * internal, they can be used elsewhere in the module.
 */
@Composable
internal fun ReorderUpIcon() {
   Icon(
      painter = painterResource(R.drawable.ic_chevron_up),
      contentDescription = null,
   )
}

@Composable
internal fun ReorderDownIcon() {
   Icon(
      painter = painterResource(R.drawable.ic_chevron_down),
      contentDescription = null,
   )
}

@ComponentPreview
@Composable
private fun ReorderAccountsPreview() {
   ReorderAccountsScreenContent(
      List(15) {
         AccountListItem(
            it.toString(),
            "Account",
            AccountBalance("1234/5678", ""),
         )
      },
      ::onMoveUp,
      ::onMoveDown,
      ::onSave,
      null,
      ::onCancel,
   )
}

private fun onMoveUp(index: Int) = Unit

private fun onMoveDown(index: Int) = Unit

private fun onSave() = Unit

private fun onCancel() = Unit
