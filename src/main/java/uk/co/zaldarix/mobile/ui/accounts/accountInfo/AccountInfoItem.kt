package uk.co.zaldarix.mobile.ui.accounts.accountInfo

import accountdetails.InfoRow

/**
 * Abstraction defining various types of items that can be displayed on the Accounts Info screen.
 *
 */
sealed class AccountInfoItem {

    /**
     * Defines an item that may be present below groups of [InfoRow] items
     */
    data class Footer(val header: String, val description: String): AccountInfoItem()

    /**
     * Defines a section of grouped info on the Accounts Info screen
     */
    data class Header(val header: String, val items: List<InfoRow>): AccountInfoItem()

    /**
     * Defines a hyperlink item
     */
    data class HyperLink(val url: String): AccountInfoItem()

    /**
     * Defines an individual item that will usually display below groups of [InfoRow] items
     */
    data class InfoLabel(val description: String): AccountInfoItem()
}
