/*
 * Pairs an optional personal loan list with an optional info banner prompt.
 */
package uk.co.zaldarix.mobile.bag.products.models

import uk.co.zaldarix.mobile.bag.campaigns.models.InfoBannerPromptModel

data class PersonalLoansAndPromptModel(
    val products: List<PersonalLoanModel>?,
    val prompt: InfoBannerPromptModel?
)
