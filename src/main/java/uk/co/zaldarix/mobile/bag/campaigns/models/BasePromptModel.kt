/*
 * Declares the nullable fields that concrete prompt models must supply: identifiers, destination
 * and product-family routing, offer, mail and application codes, the engagement action, and the
 * ask-me-again and not-interested texts.
 */
package uk.co.zaldarix.mobile.bag.campaigns.models

abstract class BasePromptModel {

    abstract val promptID: String?

    abstract val interactionID: String?

    abstract val introOfferCode: String?

    abstract val externalUrl: String?

    abstract val destinationType: String?

    abstract val destinationSubTypeCode: String?

    abstract val productFamilyDestination: String?

    abstract val promptProductFamily: String?

    abstract val mailCode: String?

    abstract val applicationType: String?

    abstract val engagementAction: String?

    abstract val askMeAgainText: String?

    abstract val notInterestedText: String?

}
