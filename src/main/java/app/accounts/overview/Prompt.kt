package app.accounts.overview

import accountsummary.model.PromptType

/**
 * What every campaign prompt on the account overview carries: its ids, the two dismiss options
 * (text and icon) and where its primary and secondary actions lead.
 */
abstract class Prompt {
    abstract val promptId: String
    abstract val promptType: PromptType
    abstract val interactionId: String
    abstract val askMeAgainIcon: Int
    abstract val askMeAgainText: String
    abstract val notInterestedIcon: Int
    abstract val notInterestedText: String
    abstract val primaryExternalUrl: String?
    abstract val primaryDestinationType: String?
    abstract val primaryEngagementAction: String?
    abstract val secondaryDestinationType: String?
    abstract val secondaryExternalUrl: String?
    abstract val secondaryEngagementAction: String?
    abstract val destinationSubTypeCode: String?
    abstract val productFamily: String?
    abstract val productFamilyDestination: String?
}
