/*
 * Holds the outcome of one product application: its status and type, an optional token, account,
 * offer and external URL, and a logout flag.
 */
package uk.co.zaldarix.mobile.bag.products.models

import uk.co.zaldarix.mobile.bag.products.enums.ApplicationStatus

/**
 * As a data class it gets value equality and copy, and only status, type and the logout flag are
 * non-null.
 */
data class ProductAuthenticationApplicationModel(
    val applicationId: String?,
    val applicationStatus: ApplicationStatus,
    val applicationType: Int,
    val productSubTypeCode: String?,
    val tokenId: String?,
    val accountNumber: String?,
    val launchMode: Int?,
    val offerCode: String?,
    val externalProductApplicationUrl: String?,
    val forceLogout: Boolean
)
