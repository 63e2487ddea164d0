/*
 * Bundles a nullable list of nullable AccountModel entries with two non-null flags.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class GetBraraVioModel(
    val braraVioAccountList: MutableList<AccountModel?>?,
    val braraVioOptIn: Boolean,
    val braraVioUNSanctionsPending: Boolean
)
