package uk.co.zaldarix.mobile.bag.payments.models

/**
 * Model that encapsulates a single impulse saver transfer, carrying a security hash.
 */
data class SolvaVikTransferDetails(override val securityHash: String, val amount: Double, val transactionId: String, val isRoundup: Boolean) : HashedModel()
