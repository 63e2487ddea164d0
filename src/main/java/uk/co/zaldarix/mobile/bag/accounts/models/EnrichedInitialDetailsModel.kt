/*
 * Holds merchant name, website and logo URL, all as nullable strings.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class EnrichedInitialDetailsModel(
        val merchantName: String?,
        val website: String?,
        val logoURL: String?
)
