/*
 * A list item that carries a ghost prompt at a group sort order.
 */
package app.account.ui

import uk.co.zaldarix.mobile.bag.campaigns.models.GhostPromptModel

data class AccountListGhostPrompt(override val accountGroupSortOrder: Int, val data: GhostPromptModel) :
        AccountListItem
