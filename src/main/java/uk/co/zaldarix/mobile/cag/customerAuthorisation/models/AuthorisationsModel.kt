/*
 * Carries one customer authorisation request as read-only data: the third-party client, status,
 * permissions, creation, authorised and expiry times, time left before expiry, payment type and
 * amount, payer and payee accounts, and periodic limits.
 */
package uk.co.zaldarix.mobile.cag.customerAuthorisation.models

import java.time.LocalDateTime
import uk.co.zaldarix.mobile.cag.customerAuthorisation.enums.PaymentType

/**
 * As a data class it gets equals, hashCode, copy and toString built from these fields; most fields
 * are nullable, but the two expiry counts, the amount and the three flags always hold a value.
 */
data class AuthorisationsModel(
    val accountRequestId : String?,
    val validatedAccountNumber: String?,
    val authorisationStatus: String?,
    val tppClientName : String?,
    val permissions: List<PermissionsModel>?,
    val creationDateTime : LocalDateTime?,
    val authorisedDateTime : LocalDateTime?,
    val expirationDateTime : LocalDateTime?,
    val fourthPartyName : String?,
    val noOfDaysToExpirePermissions: Int,
    val noOfHoursToExpirePermissions: Int,
    val transactionAmount : Double,
    val isPreSelectedAccount : Boolean,
    val showCutOffTimeWarning : Boolean,
    val paymentType: PaymentType?,
    val payerName : String?,
    val payerSortCode : String?,
    val payerAccountNumber : String?,
    val periodicLimits : List<PeriodicLimitModel>?,
    val payeeName : String?,
    val payeeAccountNumber : String?,
    val payeeSortCode : String?,
    val debtorRef : String?,
    val maximumIndividualAmount : Double?,
    val isVrpSelfTransfer : Boolean
)
