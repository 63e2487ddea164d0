/*
 * Refreshes hidden payment references for the current customer when both feature flags are on, and
 * otherwise clears the cached references.
 */
package app.galvaza

import app.data.repository.HiddenPaymentReferences
import app.support.FeatureFlagResolver
import cms.bundles.FeatureFlag
import javax.inject.Inject

class UpdatePaymentReferenceVisibility @Inject constructor(
    private val showAndHideReferenceRepository: HiddenPaymentReferences,
    private val getCustomerNumber: GetCustomerNumber,
    private val featureFlag: FeatureFlagResolver
) {
    suspend operator fun invoke() {
        // Both flags must be enabled, and if either is off the cache is cleared instead of
        // fetched, so the customer number is not looked up.
        if (featureFlag.isFeatureEnabled(FeatureFlag.TransactionsPaymentReference) &&
            featureFlag.isFeatureEnabled(FeatureFlag.HidePaymentReferences)
        ) {
            showAndHideReferenceRepository.refreshReferences(getCustomerNumber())
        } else {
            showAndHideReferenceRepository.clearCache()
        }
    }
}
