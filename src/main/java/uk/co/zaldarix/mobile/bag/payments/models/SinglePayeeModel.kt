/*
 * Holds one saved payee's bank details, reference-editing rules and last payment time as an
 * immutable value with generated equality and copy.
 */
package uk.co.zaldarix.mobile.bag.payments.models

import java.time.LocalDateTime

/**
 * Only id, the two flags and lastPaymentDate are non-null; every other field may be null.
 */
data class SinglePayeeModel(
    val id: String,
    val name: String?,
    val payeeType: String?,
    val description: String?,
    val accountNumber: String?,
    val sortCode: String?,
    val referenceNumber: String?,
    val frictionWarning: Boolean,
    val canEditReference: Boolean,
    val cantEditReferenceReason: String?,
    val lastPaymentDate: LocalDateTime,
    val bankName: String?,
)
