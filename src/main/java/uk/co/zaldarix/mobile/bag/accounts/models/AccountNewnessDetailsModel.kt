/*
 * Holds whether an account is new, with two optional zone-less timestamps; every field may be
 * null.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

import java.time.LocalDateTime

data class AccountNewnessDetailsModel(
    val accountIsNew: Boolean?,
    val seeingAccountAt: java.time.LocalDateTime?,
    val accountNewIfNotSeenBefore: java.time.LocalDateTime?
)
