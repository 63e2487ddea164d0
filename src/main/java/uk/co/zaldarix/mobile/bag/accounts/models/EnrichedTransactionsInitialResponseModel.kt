/*
 * Maps string keys to EnrichedInitialDetailsModel entries; the map is mutable and may be null.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class EnrichedTransactionsInitialResponseModel(
    val enrichedTransactions: MutableMap<String, EnrichedInitialDetailsModel>?
)
