package app.content

import app.support.FeatureFlagResolver
import cms.bundles.FeatureFlag
import uk.co.zaldarix.mobile.data.PreferenceStorage
import javax.inject.Inject

/**
 * Decides whether payment references are shown.
 */
open class PaymentReferenceVisibility @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
    private val getFlag: FeatureFlagResolver
) {
    suspend fun isPaymentReferenceShown(): Boolean {
        // Both flags must be enabled; if either is off, references are hidden without reading
        // storage.
        if (!getFlag.isFeatureEnabled(FeatureFlag.TransactionsPaymentReference) ||
            !getFlag.isFeatureEnabled(FeatureFlag.HidePaymentReferences)
        ) return false

        // Shown until version 11 has been recorded as seen.
        return preferenceStorage.getWhatsNewVersionSeen() < 11
    }
}
