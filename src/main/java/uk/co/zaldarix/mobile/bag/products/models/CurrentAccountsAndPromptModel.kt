/*
 * Holds optional current account products together with an optional info banner prompt.
 */
package uk.co.zaldarix.mobile.bag.products.models

import uk.co.zaldarix.mobile.bag.campaigns.models.InfoBannerPromptModel

data class CurrentAccountsAndPromptModel(
    val products: List<CurrentAccountModel>?,
    val prompt: InfoBannerPromptModel?
)
