package featureflags

import app.di4.CoreModule
import cms.bundles.FeatureFlag
import cms.bundles.FeatureFlagRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.FeatureFlagService
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import uk.co.zaldarix.mobile.BankingApp
import uk.co.zaldarix.mobile.di.GatewayClientModule

/**
 * The feature-flag store (platform job 12): the app fetches the flag set from the feature
 * management service at its start and its resolver answers from it; a flag that the app fixes
 * locally keeps its local value whatever the server says. The gateway's feature configuration,
 * which the web content asks for, is the same flag set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class FeatureFlagFetchTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun serversFlags_reachTheResolver_butLocalDefaultsWin() {
        LoggedInApp.start(flagsOn = setOf("FlexPlusBenefits", "NativeTour"))
        val resolver = (RuntimeEnvironment.getApplication() as BankingApp).startupHelper

        LoggedInApp.waitUntil("the server's flags never reached the app") { resolver.isFeatureEnabled(FeatureFlag.FlexPlusBenefits) }
        assertTrue(server.requestLog().any { "/feature-flags/flags -> 200" in it })
        assertFalse(resolver.isFeatureEnabled(FeatureFlag.NativeTour))
    }

    @Test
    fun gatewayConfiguration_forTheWebContent_isTheSameFlagSet() {
        val retrofit = GatewayClientModule.provideRetrofit(LoggedInApp.start().tokenStore, GatewayClientModule.provideGson())
        val repository = FeatureFlagRepository(GatewayClientModule.provideFeatureConfigApi(retrofit), CoreModule.CoreProviders.provideGson())
        synchronized(server.lock()) { FeatureFlagService.of(server).flags["QuickActions"] = true }

        repository.getResponseForSencha("", null)
        assertEquals(true, repository.getCachedFlag(FeatureFlag.QuickActions))
        assertEquals(false, repository.getCachedFlag(FeatureFlag.ReorderAccounts))
    }
}
