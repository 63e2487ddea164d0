/*
 * Holds one MarketingPreferenceIndicator for each of four channels; consent-capture eligibility is
 * nullable, so callers must handle an unknown value as well as true and false.
 */
package uk.co.zaldarix.mobile.bag.customer.models

import uk.co.zaldarix.mobile.bag.customer.enums.MarketingPreferenceIndicator

data class MarketingPreferencesModel (
    val allowEmailMarketing: MarketingPreferenceIndicator,
    val allowMailMarketing: MarketingPreferenceIndicator,
    val allowPhoneMarketing: MarketingPreferenceIndicator,
    val allowOnlineAds: MarketingPreferenceIndicator,
    val isEligibleForConsentCapture: Boolean?
)
