/*
 * Offers the overdraft reduction plan only when the OverdraftReductionPlan flag is enabled and the
 * reduction block expiry date is strictly after today.
 */
package app.usecases

import app.support.FeatureFlagResolver
import cms.bundles.FeatureFlag
import overdraft.viewmodel.ManageOverdraftViewModel
import java.time.LocalDate
import javax.inject.Inject

class OverdraftReductionPlanCheck @Inject constructor(
    private val getFeatureFlag: FeatureFlagResolver,
    private val manageOverdraftRepository: ManageOverdraftViewModel
) {
    fun isOverdraftReductionPlanAvailable(): Boolean {
        if (getFeatureFlag.isFeatureEnabled(FeatureFlag.OverdraftReductionPlan)) {
            val expiresOn =
                manageOverdraftRepository.overdraftEligibility?.reductionBlockExpiresOn
            // Missing eligibility, a null expiry date, or an expiry of today all give false.
            return expiresOn?.isAfter(LocalDate.now()) ?: false
        }
        return false
    }
}
