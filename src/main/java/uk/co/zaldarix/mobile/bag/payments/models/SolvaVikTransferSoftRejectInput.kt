/*
 * Pairs a transaction id with a flag for whether the transfer continues.
 */
package uk.co.zaldarix.mobile.bag.payments.models

data class SolvaVikTransferSoftRejectInput(
    val transactionId: String,
    val continueTransfer: Boolean,
)
