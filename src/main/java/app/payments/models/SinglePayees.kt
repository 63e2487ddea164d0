/*
 * Pairs a list of single payees with a non-null transaction id.
 */
package app.payments.models

import uk.co.zaldarix.mobile.bag.payments.models.SinglePayeeModel

data class SinglePayees(
    val payees: List<SinglePayeeModel>,
    val transactionId: String
)
