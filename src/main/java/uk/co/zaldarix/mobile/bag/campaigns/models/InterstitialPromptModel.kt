/*
 * Holds one interstitial prompt's content as a data class in which every field is a nullable
 * String, so equality and copy() cover all of them. Missing values stay null instead of failing
 * construction.
 */
package uk.co.zaldarix.mobile.bag.campaigns.models

/**
 * Thirteen properties override BasePromptModel's. The other twelve hold the title, image, headline
 * and secondary text, plus two buttons that each have action text, destination type, external URL
 * and engagement action.
 */
data class InterstitialPromptModel(
	override val promptID: String?,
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
	val titleText: String?,
	val promptImage: String?,
	val headlineText: String?,
	val secondaryText: String?,
	val primaryButtonActionText: String?,
	val primaryButtonDestinationType: String?,
	val primaryButtonExternalUrl: String?,
	val primaryButtonEngagementAction: String?,
	val secondaryButtonActionText: String?,
	val secondaryButtonDestinationType: String?,
	val secondaryButtonExternalUrl: String?,
	val secondaryButtonEngagementAction: String?
) : BasePromptModel()
