/*
 * Holds one hyperlink prompt as an immutable value: the thirteen properties overridden from
 * BasePromptModel plus five link-specific fields. Every one of them is nullable, so callers must
 * be ready for null in any field.
 */
package uk.co.zaldarix.mobile.bag.campaigns.models

/**
 * As a data class, its equality, hashCode, toString and copy use all eighteen constructor
 * properties, including the inherited overrides. accountGroupSortOrder is the only Int field; when
 * it is null, it gives no order of its own.
 */
data class HyperLinkPromptModel(override val promptID: String?,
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
                                val linkText: String?,
                                val subTypeCodes: String?,
                                val linkStyle: String?,
                                val linkColour: String?,
                                val accountGroupSortOrder: Int?) : BasePromptModel()
