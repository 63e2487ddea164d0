/*
 * Holds one page's content in read-only properties: thirteen override members of BasePromptModel,
 * and twelve more add title, hero image, terms, two buttons, main content and a list of
 * DynamicSlotModel entries.
 */
package uk.co.zaldarix.mobile.bag.campaigns.models

/**
 * Every property is nullable, so readers must handle absent values; as a data class, equality and
 * copy cover all twenty-five properties.
 */
data class ReceptionPageModel(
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
    val promptTitleText: String?,
    val heroImage: String?,
    val heroImageMainTitle: String?,
    val heroImageSubTitle: String?,
    val termsAndConditions: String?,
    val primaryButtonActionText: String?,
    val secondaryButtonActionText: String?,
    val secondaryButtonDestinationType: String?,
    val secondaryButtonExternalUrl: String?,
    val secondaryButtonEngagementAction: String?,
    val mainContent: String?,
    val dynamicSlotList: List<DynamicSlotModel>?
    ) : BasePromptModel()
