/*
 * Holds one info-banner prompt as an immutable value, pairing the thirteen BasePromptModel
 * overrides with a single headlineText field, and every property is nullable.
 */
package uk.co.zaldarix.mobile.bag.campaigns.models

/**
 * Data-class equality and copy cover all fourteen constructor properties, so two banners that
 * differ only in headlineText compare unequal, while copy(headlineText = ...) keeps every shared
 * field.
 */
data class InfoBannerPromptModel(override val promptID: String?,
                                 override val interactionID: String?,
                                 override val promptProductFamily: String?,
                                 override val productFamilyDestination: String?,
                                 override val destinationSubTypeCode: String?,
                                 override val applicationType: String?,
                                 override val introOfferCode: String?,
                                 override val mailCode: String?,
                                 override val askMeAgainText: String?,
                                 override val notInterestedText: String?,
                                 override val destinationType: String?,
                                 override val externalUrl: String?,
                                 override val engagementAction: String?,
                                 val headlineText: String?) : BasePromptModel()
