/*
 * Holds fixed composable lambdas and the private composables they call, drawing a cog icon,
 * success images, a closed-account message, a sample grouped account list, an opted-out button and
 * a single account row. Each lambda field forwards to one private content function, so callers
 * pass the same lambda instance into composable slots. messageContent feeds successImageLambda
 * into InformationScreen's image slot. The sample list and the button get empty handlers, so
 * tapping them does nothing.
 */
package uk.co.zaldarix.mobile.ui.accounts.braravio

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import co.uk.Nationwide.Mobile.R

import app.theme.StringValue

import app.ui.screens.InformationScreen

import braravio.BraraVioAccount

internal object ComposableSingletonsBraraVioScreenKt {
    /**
     * Each field is created once when the object initialises, so every caller shares the same
     * lambda instance.
     */
    val settingsIconLambda: @Composable () -> Unit = { settingsIconContent() }

    /**
     * Draws the given account with BraraVioAccountRow, so it fits per-item slots of a list.
     */
    val itemLambda: @Composable (BraraVioAccount) -> Unit = { itemContent(it) }

    val successIconLambda: @Composable () -> Unit = { successIconContent() }

    val successImageLambda: @Composable () -> Unit = { successImageContent() }

    val columnMessageLambda: @Composable ColumnScope.() -> Unit = { messageContent() }

    val accountsListLambda: @Composable () -> Unit = { accountsListContent() }

    val actionButtonLambda: @Composable () -> Unit = { actionButtonContent() }

    /**
     * Empty handlers for the sample list and the opted-out button.
     */
    fun noOpAccountsAction() {}

    fun noOpAction() {}
    @Composable
    private fun successIconContent() {
        Image(
            painter = painterResource(id = R.drawable.ic_information_success),
            modifier = Modifier.size(60.dp),
            contentDescription = null,
        )
    }

    @Composable
    private fun settingsIconContent() {
        // Unlike the success images, this icon has a content description, so accessibility
        // services can announce it.
        Icon(
            painter = painterResource(id = R.drawable.ic_cog),
            contentDescription = "quick balance settings",
        )
    }

    @Composable
    private fun successImageContent() {
        // Same drawable and 60 dp size as successIconContent; this copy is the one passed to the
        // message screen.
        Image(
            painter = painterResource(id = R.drawable.ic_information_success),
            modifier = Modifier.size(60.dp),
            contentDescription = null,
        )
    }

    @Composable
    private fun messageContent() {
        // Padding covers start, top and end only, so the bottom edge sits flush.
        InformationScreen(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            imageContent = successImageLambda,
            title = "One or more of your Quick Balance accounts are no longer available." ,
            body = "This is usually because the account has been closed.",
        )
    }

    // Sample accounts grouped under a single header, used for previewing the list
    @Composable
    private fun accountsListContent() {
        // The count 3 picks the plural form of the header and matches the three accounts; they
        // cover a sanctions badge, a null balance with a serviceability badge, and one that omits
        // the badge.
        val grouped: Map<StringValue, List<BraraVioAccount>> = mapOf(
            StringValue.PluralResource(R.plurals.accounts_list_group_current_account, 3) to listOf(
                BraraVioAccount(
                    name = "Account 1",
                    accountNumber = "010203 / 12345678",
                    balance = 100.0,
                    badge = StringValue.Resource(R.string.un_sanctions_account_disabled_badge),
                ),
                BraraVioAccount(
                    name = "Account 2",
                    accountNumber = "010203 / 12345678",
                    balance = null,
                    badge = StringValue.Resource(R.string.account_not_serviceable_disabled_badge),
                ),
                BraraVioAccount(
                    name = "Account 3",
                    accountNumber = "010203 / 12345678",
                    balance = 300.0,
                )
            )
        )
        // The trailing handler only calls noOpAccountsAction, so selecting an account does
        // nothing.
        BraraVioAccounts(
            accountGroups = grouped,
            unSanctions = false,
        ) { noOpAccountsAction() }
    }

    @Composable
    private fun actionButtonContent() {
        BraraVioOptedOut { noOpAction() }
    }

    @Composable
    private fun itemContent(it: BraraVioAccount) {
        BraraVioAccountRow(it)
    }
}
