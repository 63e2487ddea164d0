/*
 * Turns a campaign ghost prompt into an account overview list item, or null when required data is
 * missing. The prompt id, interaction id and both dismiss texts go through listOfNotNull, so the
 * list has four entries only when none is null. The reads it[0] to it[3] depend on that argument
 * order. Each dismiss text is passed to DismissOptionIconMapper to pick its icon. The remaining
 * fields are copied across unchanged, and the prompt type is fixed to GHOST.
 */
package app.accounts.listing

import accountsummary.model.PromptType
import app.accounts.overview.AccountOverviewItem
import app.accounts.overview.PromptModel2
import uk.co.zaldarix.mobile.bag.campaigns.models.GhostPromptModel
import javax.inject.Inject

/**
 * Implements the function type so HomeItemsMapper can call it as ghostPromptItemMapper(model); the
 * icon mapper is its only dependency.
 */
class GhostPromptItemMapper @Inject constructor(private val getDismissPromptActionIcon: DismissOptionIconMapper)
    : (GhostPromptModel) -> AccountOverviewItem.GhostPromptUiItem? {

    /**
     * Worked case: if notInterestedText is null, listOfNotNull yields three entries and takeIf
     * rejects size 3. The whole call then returns null and HomeItemsMapper adds nothing, rather
     * than showing a prompt with a missing dismiss option. Text fields outside the four checked
     * values may still be null and are passed on as they are.
     */
    override fun invoke(ghostPromptModel: GhostPromptModel): AccountOverviewItem.GhostPromptUiItem? {
            // Only build the prompt when the ids and both dismiss texts are present
            return listOfNotNull(ghostPromptModel.promptID, ghostPromptModel.interactionID, ghostPromptModel.askMeAgainText, ghostPromptModel.notInterestedText)
                .takeIf { it.size == 4 }
                ?.let { AccountOverviewItem.GhostPromptUiItem(PromptModel2(
                   headlineText = ghostPromptModel.headlineText,
                   secondaryText = ghostPromptModel.secondaryText,
                   primaryActionText = ghostPromptModel.primaryButtonActionText,
                   secondaryActionText = ghostPromptModel.secondaryButtonActionText,
                   repExample = ghostPromptModel.repExample,
                   promptId = it[0],
                   promptType = PromptType.GHOST,
                   interactionId = it[1],
                   askMeAgainIcon = getDismissPromptActionIcon(it[2]),
                   askMeAgainText = it[2],
                   notInterestedIcon = getDismissPromptActionIcon(it[3]),
                   notInterestedText = it[3],
                   externalUrl = ghostPromptModel.externalUrl,
                   destinationType =ghostPromptModel.destinationType,
                    engagementAction = ghostPromptModel.engagementAction,
                    secondaryButtonDestinationType = ghostPromptModel.secondaryButtonDestinationType,
                    secondaryButtonExternalUrl = ghostPromptModel.secondaryButtonExternalUrl,
                    secondaryButtonEngagementAction = ghostPromptModel.secondaryButtonEngagementAction,
                    applicationType = ghostPromptModel.applicationType,
                    destinationSubTypeCode = ghostPromptModel.destinationSubTypeCode,
                    introOfferCode = ghostPromptModel.introOfferCode,
                    mailCode = ghostPromptModel.mailCode,
                    promptProductFamily = ghostPromptModel.promptProductFamily,
                    productFamilyDestination = ghostPromptModel.productFamilyDestination
                ))
            }
    }
}
