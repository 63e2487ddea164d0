/*
 * Describes one transaction, where date, amount and runningBalance are required and
 * incomingPaymentReferenceSourceScan defaults to null so callers may leave it out.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

import java.time.LocalDateTime

data class TransactionModel(
    val date: LocalDateTime,
    val heading: String?,
    val amount: Double,
    val location: String?,
    val additionalData: String?,
    val runningBalance: Double,
    val enrichedInformation: EnrichedInformationModel?,
    val visaDisputeDetails: VisaDisputeDetailsModel?,
    val paymentReference: String?,
    val incomingPaymentReferenceSourceScan: String? = null
)
