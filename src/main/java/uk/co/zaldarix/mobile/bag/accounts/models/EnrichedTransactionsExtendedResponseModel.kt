/*
 * Holds optional address, phone and coordinates, each of which may be null.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class EnrichedTransactionsExtendedResponseModel(
    val address: String?,
    val phone: String?,
    val latitude: Double?,
    val longitude: Double?
)
