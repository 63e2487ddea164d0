/*
 * Builds the feature flag repository on a Preferences DataStore kept in the "fms-flags" file,
 * describes the running app for flag lookups, and picks which FeatureFlagStore to bind. The
 * repository and its DataStore share one scope, which is the application scope's context with the
 * IO dispatcher swapped in.
 */
package app.di4

import android.app.Application
import android.content.Context
import android.os.Build
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import app.di.EnvironmentConfig
import cms.bundles.FeatureFlagStore
import cms.bundles.FeatureFlags
import cms.bundles.SharedPreferencesFeatureFlagStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import featureflags.FeatureFlagRepository
import featureflags.FMSContext as FmsContext
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import java.io.File

@Module
@InstallIn(SingletonComponent::class)
abstract class FmsFlagsModule {

    companion object FmsFlagsProviders {

        /**
         * The DataStore library allows only one active instance per file in a process, so the
         * helper below creates this DataStore on the first call and returns the same object
         * afterwards.
         */
        private var dataStore: DataStore<Preferences>? = null

        private fun fmsFlagsFile(ctx: Context): File =
            ctx.preferencesDataStoreFile("fms-flags")

        // DataStore for FMS feature flags, created once and then reused
        private fun provideFmsFlagsDataStore(
            ctx: Context,
            scope: CoroutineScope
        ): DataStore<Preferences> {
            if (dataStore == null) {
                dataStore = PreferenceDataStoreFactory.create(
                    scope = scope,
                    produceFile = { fmsFlagsFile(ctx) })
            }
            return dataStore!!
        }

        @Provides
        @Singleton
        fun provideFeatureFlagsRepo(
            @ApplicationContext context: Context,
            @ApplicationScope applicationScope: CoroutineScope,
            @IoDispatcher ioDispatcher: CoroutineDispatcher,
            securityRepository: SecurityRepository
        ): FeatureFlagRepository {
            // Adding ioDispatcher replaces the Default dispatcher but keeps the application
            // scope's Job, so cancelling that Job also stops the DataStore and repository work.
            val scope =
                CoroutineScope(applicationScope.coroutineContext + ioDispatcher)
            val ds = provideFmsFlagsDataStore(ctx = context, scope = scope)
            return FeatureFlagRepository.create(
                dataStore = ds,
                scope = scope,
                securityRepository = securityRepository
            )
        }

        @Provides
        @Singleton
        fun provideUserAgentInfo(): FmsContext {
            val target: String = EnvironmentConfig.currentEnvironment.first
            val platformVersion = Build.VERSION.RELEASE
            // substringBefore returns the whole string when there is no hyphen: a name like
            // 1.2.0-beta would be sent as 1.2.0, and this literal passes through unchanged.
            val appVersion: String = "84.2.0".substringBefore('-')
            return FmsContext(target, "android", platformVersion, appVersion)
        }

        @Provides
        @Singleton
        fun provideAppFeatureFlags(
            app: Application
        ): FeatureFlagStore {
            // DebugFlags.isEnabled always returns false, so this binds the FeatureFlags object.
            return if (DebugFlags.isEnabled()) {
                SharedPreferencesFeatureFlagStore(app)
            } else {
                FeatureFlags
            }
        }


    }
}
