/*
 * Wraps a list of string keys; the list itself may be null.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class EnrichedTransactionsInitialRequestModel(
        val keys: List<String>?
)
