/*
 * Immutable value with a nullable device GUID and customer number, a required RCAStatus, and two
 * boolean display flags.
 */
package uk.co.zaldarix.mobile.bag.security.models

import uk.co.zaldarix.mobile.bag.customer.entities.RCAStatus

data class EnrolAuthenticationResponseModel(
        val deviceGuid: String?,
        val customerNumber: String?,
        val rcaStatus: RCAStatus,
        val showConsents: Boolean,
        val showManageDevices: Boolean
)
