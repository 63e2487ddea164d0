/*
 * Builds an Apollo client for the live GraphQL endpoint once, at construction, and getApolloClient
 * hands out that same instance. createClient puts an OkHttp client under a copy of the injected
 * base client. That OkHttp client runs a connectivity check, then a status check that turns any
 * non-200 reply into GraphResponseException, with 20-second timeouts and the HttpSupport defaults.
 * On top it adds an HTTP interceptor that supplies the bearer token from the security repository,
 * and it turns off caching for every call.
 */
package app.auth2

import android.content.Context
import app.api.HttpSupport
import app.device2.ConnectivityInterceptor
import app.di.EnvironmentConfig
import logging.Logger
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.apollographql.apollo3.cache.normalized.doNotStore
import com.apollographql.apollo3.cache.normalized.fetchPolicy
import com.apollographql.apollo3.network.okHttpClient
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import java.util.concurrent.TimeUnit

class ApiClientProvider(private val appContext: Context,
                        baseClient: ApolloClient,
                        securityRepository: SecurityRepository) : ApolloClientProvider {

    /**
     * Assigned in init before construction finishes, so getApolloClient never sees it unset;
     * reassigning it changes what later callers get.
     */
    var client: ApolloClient

    init {
        Logger.log("Live API init")
        client = createClient(baseClient, securityRepository)
    }

    override fun getApolloClient(): ApolloClient {
        return client
    }

    fun createClient(baseClient: ApolloClient, securityRepository: SecurityRepository): ApolloClient {

        val logging = HttpLoggingInterceptor()
        logging.setLevel(HttpLoggingInterceptor.Level.BODY)

        val builder = OkHttpClient.Builder()
        builder.addInterceptor(ConnectivityInterceptor(appContext))
        // Added after the connectivity interceptor, so it runs inside it. The validator proceeds
        // with the call, closes any non-200 response and throws GraphResponseException with that
        // code.
        builder.addInterceptor(ResponseCheckInterceptor(responseInterceptor()))
        builder.writeTimeout(20, TimeUnit.SECONDS)
        builder.readTimeout(20, TimeUnit.SECONDS)
        HttpSupport.applyDefaults(builder)
        val okClient = builder.build()

        val apolloClient = baseClient.newBuilder().serverUrl(EnvironmentConfig.graphqlUrl).okHttpClient(okClient).addHttpInterceptor(GraphNepTokenInterceptor(securityRepository))

        // NetworkOnly with doNotStore means each operation goes to the server and no result is
        // written to the normalized cache.
        return apolloClient.fetchPolicy(FetchPolicy.NetworkOnly).doNotStore(true).httpExposeErrorBody(false).build()
    }

    /**
     * Adapts the validator function to OkHttp's Interceptor interface; all checking, closing and
     * throwing happen inside the function.
     */
    private class ResponseCheckInterceptor(private val validator: (Interceptor.Chain) -> Response) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            return validator.invoke(chain)
        }
    }
}
