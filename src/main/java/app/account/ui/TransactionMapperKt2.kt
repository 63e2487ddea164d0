/*
 * Maps a TransactionModel to a TransactionDomainModel by copying every field one-to-one, with no
 * conversion, defaulting or validation.
 */
package app.account.ui

import uk.co.zaldarix.mobile.bag.accounts.models.TransactionModel

fun TransactionModel.toTransactionDomainModel(): TransactionDomainModel {
    // Each call builds a new instance, so mapping the same model twice gives two different
    // transactionId values.
    return TransactionDomainModel(
        date = date,
        heading = heading,
        amount = amount,
        location = location,
        additionalData = additionalData,
        runningBalance = runningBalance,

        enrichedInformation = enrichedInformation,
        visaDisputeDetails = visaDisputeDetails,

        paymentReference = paymentReference,
        incomingPaymentReferenceSourceScan = incomingPaymentReferenceSourceScan,
    )
}
