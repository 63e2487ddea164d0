/*
 * Pairs active and expired message counts as plain Int values with no range checks.
 */
package uk.co.zaldarix.mobile.bag.security.models

data class SecureMessageCountsModel(
    val activeMessageCount: Int,
    val expiredMessageCount: Int
)
