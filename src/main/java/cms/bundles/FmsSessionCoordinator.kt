/*
 * Keeps the featureflags client's flags refreshed: once at construction, again after the security
 * repository's session tokens give their first value, and on each target change. Each refresh is
 * launched in the application scope, so isFlagEnabled may return values from before that refresh
 * finishes.
 */
package cms.bundles

import featureflags.FeatureFlagRepository as FmsClient
import featureflags.FMSContext as FmsContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import javax.inject.Inject
import app.di4.ApplicationScope
import javax.inject.Singleton

@Singleton
class FmsSessionCoordinator @Inject constructor(
    @ApplicationScope private val applicationScope: CoroutineScope,
    private val securityRepository: SecurityRepository,
    private val fmsClient: FmsClient,
    private var fmsContext: FmsContext
) {
    init {
        // Initial refresh of flags
        applicationScope.launch {
            fmsClient.refreshFlags(fmsContext)
        }

        // Refresh again once the security repository delivers its first value
        applicationScope.launch {
            securityRepository.sessionTokens().asFlow().first()
            fmsClient.refreshFlags(fmsContext)
        }
    }

    fun isFlagEnabled(featureFlag: FeatureFlag): Boolean? {
        // Queries by enum constant name, so only client flags with exactly that name match.
        return fmsClient.isEnabled(featureFlag.name)
    }

    fun updateTarget(target: String) {
        // The context is replaced before the launch so that the refresh uses the new target.
        fmsContext = fmsContext.copy(target = target)
        applicationScope.launch {
            fmsClient.refreshFlags(fmsContext)
        }
    }
}
