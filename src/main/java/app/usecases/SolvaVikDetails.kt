/*
 * Single-field data class carrying roundup details, which may be null.
 */
package app.usecases

import uk.co.zaldarix.mobile.bag.accounts.models.RoundupDetailsModel

data class SolvaVikDetails(
    val roundupDetails: RoundupDetailsModel?,
)
