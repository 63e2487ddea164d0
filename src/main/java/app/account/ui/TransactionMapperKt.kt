package app.account.ui

/**
 * Maps a [TransactionDomainModel] into an [EnrichedTransaction], flattening
 * nested enrichedInformation and visaDisputeDetails.
 *
 * [merchantName], [website], [logoURL], and [isReferenceHidden] are supplied
 * by the caller.
 */
fun TransactionDomainModel.toEnrichedTransaction(
    merchantName: String? = null,
    website: String? = null,
    logoURL: String? = null,
    isReferenceHidden: Boolean = false
): EnrichedTransaction = EnrichedTransaction(
    date = date,
    heading = heading,
    amount = amount,
    location = location,
    additionalData = additionalData,
    runningBalance = runningBalance,
    key = enrichedInformation?.key,
    canEnhance = enrichedInformation?.canEnhance,
    paymentReference = paymentReference,
    merchantName = merchantName,
    website = website,
    logoURL = logoURL,
    id = transactionId,
    incomingPaymentReferenceSourceScan = incomingPaymentReferenceSourceScan,
    isReferenceHidden = isReferenceHidden,
    transactionCode = visaDisputeDetails?.transactionCode,
    effectiveDate = visaDisputeDetails?.effectiveDate,
    visaMerchantName = visaDisputeDetails?.merchantName,
    merchantTown = visaDisputeDetails?.merchantTown,
    merchantCountry = visaDisputeDetails?.merchantCountry,
    foreignCurrencyAndRate = visaDisputeDetails?.foreignCurrencyAndRate
)
