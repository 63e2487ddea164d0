/*
 * Builds and shows a popup menu of actions for one account and handles its clicks. showAccountMenu
 * adds copy and share items only for current accounts, always adds rename in a second group, tints
 * the icons and attaches the listener from createMenuItemClickListener. That listener routes by
 * item id to the clipboard, the share helper or the view model's rename handler.
 */
package accounts2

import android.content.Context
import android.content.res.ColorStateList
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.MenuCompat
import app.res.IconPopupMenu
import app.util2.copyToClipboard
import app.util2.shareText
import app.util3.beforeDelimiter
import app.util3.getFormattedAccountNumber
import app.util3.getMaskedAccountNumber
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.ui.accounts.AccountListViewModel

fun showAccountMenu(context: Context, view: View, account: AccountModel, viewModel: AccountListViewModel): PopupMenu {

    val popupMenu = IconPopupMenu(context, view)
    val menu = popupMenu.menu

    // Only this exact value enables copy and share; any other group type gets rename alone.
    val isCurrentAccount = account.accountGroupType == "CurrentAccount"

    if (isCurrentAccount) {
        menu.addCopyMenuItem(
            groupId = 0,
            text = context.getString(R.string.account_list_copy_sort_code)
        )
        menu.addCopyMenuItem(
            groupId = 0,
            text = context.getString(R.string.account_list_copy_account_number)
        )
        menu.addShareMenuItem(
            groupId = 0,
            text = context.getString(R.string.account_list_share_account_details)
        )
    }
    // Group 1 keeps rename apart from the group 0 items, so the divider enabled below separates
    // them.
    menu.addRenameMenuItem(
        groupId = 1,
        text = context.getString(R.string.account_list_rename_account)
    )

    val size = menu.size()
    // Tinting runs after all items are added, so every item gets the interaction colour whichever
    // branch ran.
    for (index in 0 until size) {
        menu.getItem(index).iconTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context,R.color.text_interaction)
        );
    }

    MenuCompat.setGroupDividerEnabled(popupMenu.menu, true)

    popupMenu.setOnMenuItemClickListener(
        menuClickListenerFactory(context, account, viewModel)
    )

    popupMenu.show()
    return popupMenu
}

val menuClickListenerFactory = { context: Context, serializableAccount: AccountModel, viewModel: AccountListViewModel ->
    createMenuItemClickListener(context, serializableAccount, viewModel)
}

/**
 * Both copy items share this id, so clicks are told apart by title; with order 0 on every item,
 * items keep the order in which they are added.
 */
fun Menu.addCopyMenuItem(groupId: Int, text: String) : MenuItem {
    return this
        .add(
            /* groupId = */ groupId,
            /* itemId = */ ConfigStrings.COPY.id,
            /* order = */ 0,
            /* title = */ text
        )
        .setIcon(R.drawable.ic_content_copy)
}

fun Menu.addShareMenuItem(groupId: Int, text: String) : MenuItem {
    return this
        .add(
            /* groupId = */ groupId,
            /* itemId = */ ConfigStrings.SHARE.id,
            /* order = */ 0,
            /* title = */ text
        )
        .setIcon(R.drawable.ic_share)
}

fun Menu.addRenameMenuItem(groupId: Int, text: String) : MenuItem {
    return this
        .add(
            /* groupId = */ groupId,
            /* itemId = */ ConfigStrings.RENAME.id,
            /* order = */ 0,
            /* title = */ text
        )
        .setIcon(R.drawable.ic_edit)
}



fun createMenuItemClickListener(context: Context, account: AccountModel, viewModel: AccountListViewModel): PopupMenu.OnMenuItemClickListener
{
     // Each handled branch returns true to consume the click; any other item id returns false.
     return PopupMenu.OnMenuItemClickListener { item ->

        when (item.itemId) {
            ConfigStrings.COPY.id -> {
                var copiedText: String? = null
                // Titles are matched against the same string resources used when adding the items;
                // if neither matches, nothing is copied but the click is still consumed.
                when (item.title) {
                    context.getString(R.string.account_list_copy_sort_code) -> {
                        copiedText = account.getFormattedAccountNumber()
                    }
                    context.getString(R.string.account_list_copy_account_number) -> {
                        // A null account number leaves copiedText null, so the clipboard is not
                        // touched.
                        copiedText = account.accountNumber?.beforeDelimiter()
                    }
                }

                copiedText?.let {
                    context.copyToClipboard(it)
                }

                true
            }

            ConfigStrings.SHARE.id -> {
                // The share message is filled with the formatted and masked account numbers.
                val title = context.getString(
                    R.string.account_list_share_account_details_message,
                    account.getFormattedAccountNumber(),
                    account.getMaskedAccountNumber()
                )

                val shareBody = String.format(title)

                context.shareText(shareBody)

                true
            }
            ConfigStrings.RENAME.id -> {

                viewModel.onRenameAccountClicked(account)

                true
            }

            else -> false
        }
    }
}
