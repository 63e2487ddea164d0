/*
 * Builds the hero prompt list item from an account summary hero prompt, returning null when a
 * required value is missing. It follows the same steps as GhostPromptItemMapper: the two ids and
 * two dismiss texts are filtered with listOfNotNull, checked for size four, then read back by
 * position. Each dismiss text gets its icon from DismissOptionIconMapper. The prompt type is fixed
 * to HERO and every other field is copied unchanged.
 */
package app.accounts.listing

import accountsummary.model.AccountSummaryItem
import accountsummary.model.PromptType
import app.accounts.overview.AccountOverviewItem
import app.accounts.overview.PromptModel2
import javax.inject.Inject

/**
 * Implements the function type so HomeItemsMapper invokes it directly as
 * heroPromptItemMapper(item).
 */
class HeroPromptItemMapper @Inject constructor(private val getDismissPromptActionIcon: DismissOptionIconMapper)
    : (AccountSummaryItem.HeroPrompt) -> AccountOverviewItem.HeroPromptUiItem? {

    /**
     * A null result is skipped by the caller. For example, a null interactionID leaves three
     * entries, fails the size-four check, and no hero item reaches the list.
     */
    override fun invoke(heroPromptDomainModel: AccountSummaryItem.HeroPrompt): AccountOverviewItem.HeroPromptUiItem? {
        // All fields are read from this inner heroPrompt, not from the wrapper itself.
        val model = heroPromptDomainModel.heroPrompt
            // Only build the prompt when the ids and both dismiss texts are present
            return listOfNotNull(model.promptID, model.interactionID, model.askMeAgainText, model.notInterestedText)
                .takeIf { it.size == 4 }
                ?.let { AccountOverviewItem.HeroPromptUiItem(PromptModel2(
                    headlineText = model.headlineText,
                    secondaryText = model.secondaryText,
                    primaryActionText = model.primaryButtonActionText,
                    secondaryActionText = model.secondaryButtonActionText,
                    repExample = model.repExample,
                    promptId = it[0],
                    promptType = PromptType.HERO,
                    interactionId = it[1],
                    askMeAgainIcon = getDismissPromptActionIcon(it[2]),
                    askMeAgainText = it[2],
                    notInterestedIcon = getDismissPromptActionIcon(it[3]),
                    notInterestedText = it[3],
                    externalUrl = model.externalUrl,
                    destinationType = model.destinationType,
                    engagementAction = model.engagementAction,
                    secondaryButtonDestinationType = model.secondaryButtonDestinationType,
                    secondaryButtonExternalUrl = model.secondaryButtonExternalUrl,
                    secondaryButtonEngagementAction = model.secondaryButtonEngagementAction,
                    applicationType = model.applicationType,
                    destinationSubTypeCode = model.destinationSubTypeCode,
                    introOfferCode = model.introOfferCode,
                    mailCode = model.mailCode,
                    promptProductFamily = model.promptProductFamily,
                    productFamilyDestination = model.productFamilyDestination,
                ))
            }
    }
}
