/*
 * Holds optional credit card products together with an optional info banner prompt.
 */
package uk.co.zaldarix.mobile.bag.products.models

import uk.co.zaldarix.mobile.bag.campaigns.models.InfoBannerPromptModel

data class CreditCardsAndPromptModel(
    val products: List<CreditCardModel>?,
    val prompt: InfoBannerPromptModel?
)
