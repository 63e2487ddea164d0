/*
 * Models one hyperlink-style prompt: the link text, the fields it overrides from Prompt (ids,
 * icons, texts and destinations), and its own intro offer, mail and application codes.
 */
package app.accounts.overview

import androidx.annotation.DrawableRes
import accountsummary.model.PromptType

/**
 * Only the three secondary destination fields default to null, so callers may leave them out;
 * every other nullable field must still be passed.
 */
data class HyperlinkPrompt(
    val linkText: String,
    override val promptId: String,
    override val promptType: PromptType,
    override val interactionId: String,
    @DrawableRes override val askMeAgainIcon: Int,
    override val askMeAgainText: String,
    @DrawableRes override val notInterestedIcon: Int,
    val introOfferCode: String?,
    val mailCode: String?,
    override val notInterestedText: String,
    override val primaryExternalUrl: String?,
    override val primaryDestinationType: String?,
    override val primaryEngagementAction: String?,
    val applicationType: String?,
    override val destinationSubTypeCode: String?,
    override val secondaryDestinationType: String? = null,
    override val secondaryExternalUrl: String? = null,
    override val secondaryEngagementAction: String? = null,
    override val productFamily: String?,
    override val productFamilyDestination: String?,
) : Prompt()
