/*
 * Decides whether a feature flag is on by asking three sources in priority order: a local flag
 * store, the repository's cached value, then the FMS session coordinator.
 */
package app.support

import cms.bundles.FeatureFlag
import cms.bundles.FeatureFlagRepository
import cms.bundles.FeatureFlagStore
import cms.bundles.FmsSessionCoordinator
import javax.inject.Inject

class FeatureFlagResolver @Inject constructor(
    private val localFeatureFlagProvider: FeatureFlagStore,
    private val featureRepository: FeatureFlagRepository,
    private val fmsProvider: FmsSessionCoordinator
) {

    fun isFeatureEnabled(flag: FeatureFlag): Boolean {
        val localValue = localFeatureFlagProvider.getFlag(flag)
        // A non-null local value overrides both later sources, even when it is false.
        if (localValue != null) {
            return localValue
        }

        val repositoryValue = featureRepository.getCachedFlag(flag)
        if (repositoryValue != null) {
            return repositoryValue
        }

        val fmsValue = fmsProvider.isFlagEnabled(flag)
        if (fmsValue != null) {
            return fmsValue
        }

        // A flag unknown to all three sources counts as disabled.
        return false
    }
}
