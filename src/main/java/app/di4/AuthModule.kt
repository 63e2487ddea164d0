/*
 * Builds one Retrofit instance, qualified as "auth", from the OkHttp client held by LiveApiSession
 * and the shared Gson. It then turns that instance into singleton API objects for SCA
 * authorisation of domestic VRP consents and of immediate, scheduled and standing order payments,
 * for SCA authentication, and for CMS content. The CmsApi made here is handed to
 * CmsBundleRepository together with Gson, the cache file store and the IO dispatcher. Every API
 * provider asks for the @Named("auth") Retrofit, so Dagger builds that Retrofit first. A qualifier
 * mismatch on either side fails the Hilt graph at compile time.
 */
package app.di4

import android.content.Context
import app.api.LiveApiSession
import app.storage.CacheFileStore
import utility.CmsApi
import cms.bundles.CmsBundleRepository
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import uk.co.zaldarix.mobile.cag.customerAuthorisation.apis.CustomDomesticVrpConsentsAuthorisationScaApi
import uk.co.zaldarix.mobile.cag.customerAuthorisation.apis.CustomImmediatePaymentAuthorisationScaApi
import uk.co.zaldarix.mobile.cag.customerAuthorisation.apis.CustomScheduledPaymentAuthorisationScaApi
import uk.co.zaldarix.mobile.cag.customerAuthorisation.apis.CustomStandingOrderAuthorisationScaApi
import uk.co.zaldarix.mobile.cag.security.apis.AuthenticateUsingScaApi

@Module
@InstallIn(SingletonComponent::class)
abstract class AuthModule {

    companion object AuthProviders {

        /**
         * Retrofit.create returns a proxy for the interface, and calls on that proxy use the auth
         * Retrofit's client, base URL and Gson converter; the other payment authorisation
         * providers follow the same pattern.
         */
        @Provides
        @Singleton
        fun provideDomesticVrpConsentsApi(@Named("auth") retrofit: Retrofit): CustomDomesticVrpConsentsAuthorisationScaApi =
            retrofit.create(
                CustomDomesticVrpConsentsAuthorisationScaApi::class.java
            )

        @Provides
        @Singleton
        fun provideImmediatePaymentApi(@Named("auth") retrofit: Retrofit): CustomImmediatePaymentAuthorisationScaApi =
            retrofit.create(
                CustomImmediatePaymentAuthorisationScaApi::class.java
            )

        @Provides
        @Singleton
        fun provideScheduledPaymentApi(@Named("auth") retrofit: Retrofit): CustomScheduledPaymentAuthorisationScaApi =
            retrofit.create(
                CustomScheduledPaymentAuthorisationScaApi::class.java
            )

        @Provides
        @Singleton
        fun provideStandingOrderApi(@Named("auth") retrofit: Retrofit): CustomStandingOrderAuthorisationScaApi =
            retrofit.create(
                CustomStandingOrderAuthorisationScaApi::class.java
            )

        @Provides
        @Singleton
        @Named("auth")
        fun provideBaAuthRetrofit(api: LiveApiSession, gson: Gson): Retrofit {
            // Retrofit resolves the relative paths in these interfaces against the base URL, which
            // must end in a slash, as it does here; the session's client is reused, so these calls
            // carry whatever configuration that client has.
            return Retrofit.Builder()
                .client(api.client)
                .baseUrl("https://authonline.example/")
                .addConverterFactory(
                    GsonConverterFactory.create(
                        gson
                    )
                )
                .build()
        }

        @Provides
        @Singleton
        fun provideAuthenticateUsingScaApi(@Named("auth") retrofit: Retrofit): AuthenticateUsingScaApi =
            retrofit.create(AuthenticateUsingScaApi::class.java)

        @Provides
        @Singleton
        fun provideCmsApi(@Named("auth") retrofit: Retrofit, @ApplicationContext context: Context): CmsApi {
            return retrofit.create(CmsApi::class.java)
        }

        @Provides
        @Singleton
        fun provideCmsRepository(
            cmsApi: CmsApi,
            gson: Gson,
            cache: CacheFileStore,
            @IoDispatcher ioDispatcher: CoroutineDispatcher
        ): CmsBundleRepository {
            return CmsBundleRepository(
                cmsApi = cmsApi,
                gson = gson,
                cache = cache,
                ioDispatcher = ioDispatcher
            )
        }
    }
}
