package app.accounts.overview

import accountsummary.model.PromptType

/**
 * A hero or ghost prompt as the account overview shows it, built from the campaign model under
 * the campaign's own field names; the fields every prompt shares are read through [Prompt].
 */
data class PromptModel2(
    val headlineText: String?,
    val secondaryText: String?,
    val primaryActionText: String?,
    val secondaryActionText: String?,
    val repExample: String?,
    override val promptId: String,
    override val promptType: PromptType,
    override val interactionId: String,
    override val askMeAgainIcon: Int,
    override val askMeAgainText: String,
    override val notInterestedIcon: Int,
    override val notInterestedText: String,
    val externalUrl: String?,
    val destinationType: String?,
    val engagementAction: String?,
    val secondaryButtonDestinationType: String?,
    val secondaryButtonExternalUrl: String?,
    val secondaryButtonEngagementAction: String?,
    val applicationType: String?,
    override val destinationSubTypeCode: String?,
    val introOfferCode: String?,
    val mailCode: String?,
    val promptProductFamily: String?,
    override val productFamilyDestination: String?,
) : Prompt() {
    override val primaryExternalUrl: String? get() = externalUrl
    override val primaryDestinationType: String? get() = destinationType
    override val primaryEngagementAction: String? get() = engagementAction
    override val secondaryDestinationType: String? get() = secondaryButtonDestinationType
    override val secondaryExternalUrl: String? get() = secondaryButtonExternalUrl
    override val secondaryEngagementAction: String? get() = secondaryButtonEngagementAction
    override val productFamily: String? get() = promptProductFamily
}
