/*
 * Pairs an epi string with a GPayAddress; either may be null.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class GPayResponseModel (
    val epi: String?,
    val address: GPayAddress?
)
