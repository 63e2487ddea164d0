package uk.co.zaldarix.mobile.bag.customer.models

/**
 * Membership Details Data Class
 * contains a membership message and the membership length in years, months and days
 */
data class MembershipDetailsModel(
    val membershipYearMessage: String?,
    val years: Int,
    val months: Int,
    val days: Int
)
