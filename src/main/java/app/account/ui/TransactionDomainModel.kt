/*
 * Holds one account transaction for the UI layer: date, amount, running balance, optional text
 * fields, enrichment and Visa dispute models and payment references, plus a random identifier
 * created per instance.
 */
package app.account.ui

import java.time.LocalDateTime
import java.util.UUID
import uk.co.zaldarix.mobile.bag.accounts.models.EnrichedInformationModel
import uk.co.zaldarix.mobile.bag.accounts.models.VisaDisputeDetailsModel

/**
 * Because transactionId lives in the body, copy() and each new construction draw a fresh UUID.
 */
data class TransactionDomainModel(
    val date: LocalDateTime,
    val heading: String?,
    val amount: Double,
    val location: String?,
    val additionalData: String?,
    val runningBalance: Double,

    val enrichedInformation: EnrichedInformationModel?,
    val visaDisputeDetails: VisaDisputeDetailsModel?,

    val paymentReference: String?,
    val incomingPaymentReferenceSourceScan: String?,
) {
    // Generated once per instance; not part of equals/hashCode.
    val transactionId: String = UUID.randomUUID().toString()
}
