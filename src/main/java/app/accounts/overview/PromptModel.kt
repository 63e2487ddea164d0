/*
 * Holds the display text, dismissal options and primary and secondary navigation data for one
 * prompt as an immutable value. It fills in the properties that Prompt declares and adds text and
 * codes of its own.
 */
package app.accounts.overview

import accountsummary.model.PromptType

/**
 * Equality, hashing and copy cover every constructor property, nullable ones included. The eight
 * properties not marked override, such as title, applicationType and mailCode, are not part of
 * Prompt.
 */
data class PromptModel(
    val title: String?,
    val description: String?,
    val primaryButtonText: String?,
    val secondaryButtonText: String?,
    val repExampleText: String?,
    override val promptId: String,
    override val promptType: PromptType,
    override val interactionId: String,
    override val askMeAgainIcon: Int,
    override val askMeAgainText: String,
    override val notInterestedIcon: Int,
    override val notInterestedText: String,
    override val primaryExternalUrl: String?,
    override val primaryDestinationType: String?,
    override val primaryEngagementAction: String?,
    override val secondaryDestinationType: String?,
    override val secondaryExternalUrl: String?,
    override val secondaryEngagementAction: String?,
    val applicationType: String?,
    override val destinationSubTypeCode: String?,
    val introOfferCode: String?,
    val mailCode: String?,
    override val productFamily: String?,
    override val productFamilyDestination: String?
) : Prompt()
