/*
 * Holds nullable first, last and organization name strings, so any combination, even all null, is
 * accepted.
 */
package uk.co.zaldarix.mobile.bag.payments.entities

data class PayeeName (
        val firstName: String?,
        val lastName: String?,
        val organizationName: String?
)
