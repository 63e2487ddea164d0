/*
 * Bundles a nullable card list and customer name with a partial-failure flag.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class CardListModel(
        val cards: List<CardModel>?,
        val partialFailure: Boolean,
        val customerName: String?
)
