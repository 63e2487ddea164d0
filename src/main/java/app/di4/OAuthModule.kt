package app.di4

import android.content.Context
import app.http.AwsHttpClientProvider
import app.http.DefaultHttpClientProvider
import app.http.HttpClientProvider
import auth.OAuthTokenApi
import auth.oauth.StubOAuthApi
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * OAuth token module.
 * Configuration flags:
 * - useFakeApi: Toggle between the real and stub/fake implementations
 * - useProdUrls: Toggle between production URLs and dev URLs
 */
@Module
@InstallIn(SingletonComponent::class)
class OAuthModule {

    // Toggle for using real vs fake/stub API implementations
    @JvmField
    var useFakeApi = false

    // Toggle between production and dev OAuth endpoints
    // Set to false to use dev URLs
    @JvmField
    val useProdUrls = true

    /**
     * Both branches are singletons, so the value of useFakeApi when the client is first requested
     * decides which client the process keeps.
     */
    @Provides
    @Singleton
    fun provideHttpClientProvider(
        okHttpClient: OkHttpClient,
        @ApplicationContext context: Context
    ): HttpClientProvider = if (useFakeApi) {
        DefaultHttpClientProvider()
    } else {
        AwsHttpClientProvider(okHttpClient, context)
    }

    @Provides
    @Singleton
    @Named("oauth")
    fun provideOAuthRetrofit(api: HttpClientProvider, gson: Gson): Retrofit {
        // The base URL depends on useProdUrls, which is a val, so it cannot change later. The URL
        // has no path, so Retrofit accepts it without a trailing slash.
        return Retrofit.Builder()
            .client(api.provideClient())
            .baseUrl(
                if (useProdUrls)
                    "https://oauthtokens.prod.example"
                else
                    "https://oauthtokens.dev.example"
            )
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    @Provides
    @Singleton
    fun provideOAuthTokenApi(@Named("oauth") retrofit: Retrofit): OAuthTokenApi {
        // Dagger still builds the injected Retrofit even when the stub is returned, because it is
        // a parameter.
        return if (useFakeApi) {
            StubOAuthApi()
        } else {
            retrofit.create(OAuthTokenApi::class.java)
        }
    }

}
