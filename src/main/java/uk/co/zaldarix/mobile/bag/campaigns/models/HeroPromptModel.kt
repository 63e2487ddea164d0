/*
 * Holds the content of a hero prompt as an immutable value: the common prompt fields that override
 * members of BasePromptModel, plus headline, secondary text, two sets of button fields and
 * repExample.
 */
package uk.co.zaldarix.mobile.bag.campaigns.models

/**
 * Every property is a nullable String with no default, so callers must pass all 22 values, using
 * null where one is absent, and nothing here checks them. Being a data class, equality, hashCode,
 * toString and copy cover all 22 constructor properties, including the 13 overrides, but not any
 * state declared in the body of BasePromptModel.
 */
data class HeroPromptModel(override val promptID: String?,
                           override val interactionID: String?,
                           override val promptProductFamily: String?,
                           override val productFamilyDestination : String?,
                           override val destinationSubTypeCode: String?,
                           override val applicationType: String?,
                           override val introOfferCode: String? ,
                           override val mailCode: String?,
                           override val askMeAgainText: String?,
                           override val notInterestedText: String?,
                           override val destinationType: String?,
                           override val externalUrl: String?,
                           override val engagementAction: String?,
                           val headlineText: String?,
                           val secondaryText: String?,
                           val primaryButtonActionText: String?,
                           val primaryButtonEngagementAction: String?,
                           val secondaryButtonActionText: String?,
                           val secondaryButtonDestinationType: String?,
                           val secondaryButtonExternalUrl: String?,
                           val secondaryButtonEngagementAction: String?,
                           val repExample: String?) : BasePromptModel()
