/*
 * Groups identification results into one immutable value: the string fields and paymOptIn accept
 * null, while the boolean flags, newFeatureDuration and rcaStatus must always be supplied.
 */
package uk.co.zaldarix.mobile.bag.security.models

import uk.co.zaldarix.mobile.bag.customer.entities.RCAStatus

data class CustomerIdentificationModel(
        val loginDetailsSignedData: String?,
        val termsAndConditionsContent: String?,
        val tourVersionSeen: Boolean,
        val newFeatureDuration: Long,
        val customerNumber: String?,
        val paymOptIn: Boolean?,
        val preferencesRetrieved: Boolean,
        val rcaStatus: RCAStatus
)
