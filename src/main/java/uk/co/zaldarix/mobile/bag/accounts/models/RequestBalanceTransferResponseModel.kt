/*
 * Wraps a single nullable error code; nothing else is carried.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class RequestBalanceTransferResponseModel(
    val errorCode: String?
)
