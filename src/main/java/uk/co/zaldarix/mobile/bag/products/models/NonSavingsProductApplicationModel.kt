/*
 * Holds one immutable, non-null record of a product application, with its status and type held as
 * enum values.
 */
package uk.co.zaldarix.mobile.bag.products.models

import java.time.LocalDateTime
import uk.co.zaldarix.mobile.bag.products.enums.ApplicationStatus
import uk.co.zaldarix.mobile.bag.products.enums.ApplicationType

data class NonSavingsProductApplicationModel(
    val applicationId: String,
    val applicationStatus: ApplicationStatus,
    val applicationLastUpdate: LocalDateTime,
    val applicationProductSubTypeCode: String,
    val applicationType: ApplicationType,
    val applicationProductName: String
)
