/*
 * Builds an Apollo client for the GraphQL endpoint with the same OkHttp layer as the live
 * provider. That layer runs a connectivity check, then a status check that closes the response and
 * throws GraphResponseException on any non-200 code, with 20-second timeouts and the HttpSupport
 * defaults. On the Apollo side, an AuthInterceptor and then a ChallengeInterceptor wrap each
 * operation. Both receive the security repository, and the second also receives the challenge
 * repository. The client is built once in init and returned unchanged by getApolloClient.
 */
package app.auth2

import android.content.Context
import app.api.HttpSupport
import challenge.ChallengeRepository
import app.device2.ConnectivityInterceptor
import app.di.EnvironmentConfig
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

class ChallengeApiClientProvider(private val appContext: Context,
                                 baseClient: ApolloClient,
                                 securityRepository: SecurityRepository,
                                 challengeRepository: ChallengeRepository) : ApolloClientProvider {

    /**
     * Set once in init from createClient; getApolloClient returns this instance as is.
     */
    var client: ApolloClient

    init {
        client = createClient(baseClient, securityRepository, challengeRepository)
    }

    override fun getApolloClient(): ApolloClient {
        return client
    }

    fun createClient(baseClient: ApolloClient, securityRepository: SecurityRepository, challengeRepository: ChallengeRepository): ApolloClient {

        val logging = HttpLoggingInterceptor()
        logging.setLevel(HttpLoggingInterceptor.Level.BODY)

        val builder = OkHttpClient.Builder()
        builder.addInterceptor(ConnectivityInterceptor(appContext))
        // Runs inside the connectivity interceptor added before it; a non-200 code here ends the
        // call with GraphResponseException after the response is closed.
        builder.addInterceptor(ChallengeResponseCheckInterceptor(challengeResponseInterceptor()))
        builder.writeTimeout(20, TimeUnit.SECONDS)
        builder.readTimeout(20, TimeUnit.SECONDS)
        HttpSupport.applyDefaults(builder)
        val okClient = builder.build()
        // These are operation-level Apollo interceptors added with addInterceptor, unlike the
        // HTTP-level token interceptor in ApiClientProvider, and they are chained in the order
        // added.
        val apolloClient = baseClient.newBuilder().serverUrl(EnvironmentConfig.graphqlUrl).okHttpClient(okClient)
            .addInterceptor(AuthInterceptor(securityRepository = securityRepository))
            .addInterceptor(ChallengeInterceptor(challengeRepository, securityRepository))

        // Each operation goes to the network and nothing is stored in the normalized cache.
        return apolloClient.fetchPolicy(FetchPolicy.NetworkOnly).doNotStore(true).httpExposeErrorBody(false).build()
    }

    /**
     * Only adapts the validator function to OkHttp's Interceptor type; behaviour lives in the
     * function.
     */
    private class ChallengeResponseCheckInterceptor(private val validator: (Interceptor.Chain) -> Response) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            return validator.invoke(chain)
        }
    }
}
