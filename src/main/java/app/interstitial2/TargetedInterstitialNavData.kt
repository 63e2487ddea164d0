/*
 * Immutable holder for a prompt's identifiers and the destination type, external URL and
 * engagement action of two buttons; only the primary button's destination type and action are
 * non-null, so the secondary button may be absent.
 */
package app.interstitial2

import uk.co.zaldarix.mobile.bag.campaigns.enums.ActionResponse

data class TargetedInterstitialNavData(
    val promptID: String?,
    val interactionID: String?,
    val promptProductFamily: String?,
    val productFamilyDestination: String?,
    val destinationSubTypeCode: String?,
    val primaryButtonDestinationType: String,
    val primaryButtonExternalUrl: String?,
    val primaryButtonEngagementAction: ActionResponse,
    val secondaryButtonDestinationType: String?,
    val secondaryButtonExternalUrl: String?,
    val secondaryButtonEngagementAction: ActionResponse?
)
