/*
 * Supplies app-wide singletons that other modules inject: the config store, a plain OkHttp client,
 * the GraphQL ApolloClient, the shared Gson, system services, a Clock and a review manager, plus a
 * biometric checker chosen by OS level. Each provider is @Singleton, so its object is built on
 * first injection and reused for the life of the process.
 */
package app.di4

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import app.auth3.DefaultEncryptedBlockFactory
import app.auth3.EncryptedBlockFactory
import app.di.EnvironmentConfig
import app.payment.BiometricAvailability
import app.payment.BiometricManagerAuthenticator
import app.payment.FingerprintAuthenticator
import com.apollographql.apollo3.ApolloClient
import com.meltatec.client.android.sdk.MeltaTecClient
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import config.ConfigStore
import config.ConfigStoreFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.time.Clock
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
@InstallIn(SingletonComponent::class)
abstract class CoreModule {

    companion object CoreProviders {

        @Provides
        @Singleton
        fun  provideConfigStore(
            @ApplicationContext context: Context
        ): ConfigStore {
            // The !! turns a null result from the factory into a NullPointerException when the
            // store is first injected, so consumers always get a non-null ConfigStore.
            return ConfigStoreFactory.create(context)!!
        }


        @Provides
        @Singleton
        fun provideHttpClient(
            @ApplicationContext context: Context
        ): OkHttpClient {
            // With retry on connection failure turned off, OkHttp does not silently repeat a
            // request after a failed connection, and the failure reaches the caller.
            return OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .build()
        }



        @Provides
        @Singleton
        fun provideMeltaTecClient(
        ): MeltaTecClient {
            return MeltaTecClient
        }

        @Provides
        @Singleton
        fun provideSensorCollector(
            @ApplicationContext context: Context
        ): BiometricAvailability {
            // Build.VERSION_CODES.Q is API 29: a device on API 29 or higher gets
            // BiometricManagerAuthenticator, and a device on API 28 gets FingerprintAuthenticator.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                BiometricManagerAuthenticator(context)
            } else {
                FingerprintAuthenticator(context)
            }
        }

        @Provides
        @Singleton
        fun provideAnalytics(
        ): EncryptedBlockFactory {
            return DefaultEncryptedBlockFactory()
        }

        @Provides
        @Singleton
        fun provideApolloClient(
        ): ApolloClient {
            // The server URL is read once, when this singleton is first built; a later change to
            // EnvironmentConfig.graphqlUrl does not reach this client.
            return ApolloClient
                .Builder()
                .serverUrl(EnvironmentConfig.graphqlUrl)
                .build()
        }

        @Provides
        @Singleton
        fun provideGson(): Gson {
            return GsonBuilder().create()
        }

        @Provides
        @Singleton
        fun provideNotificationManager(
            @ApplicationContext context: Context
        ): NotificationManager {
            return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

        @Provides
        @Singleton
        fun provideClock(): Clock {
            return Clock.systemDefaultZone()
        }

        @Provides
        @Singleton
        fun provideReviewManager(@ApplicationContext context: Context): ReviewManager =
            ReviewManagerFactory.create(context)


    }
}
