/*
 * Builds one OkHttpClient from a base client when the provider is constructed and returns that
 * same instance on every provideClient call. The form header step is a plain function, adapted to
 * the OkHttp Interceptor interface through InterceptorAdapter.
 */
package app.http

import android.content.Context
import app.api.HttpSupport
import app.device2.ConnectivityInterceptor
import logging.Logger
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * HTTP client for the AWS live API: derived from the base client, adds the
 * connectivity and form-encoding interceptors and 20 second write/read timeouts.
 */
class AwsHttpClientProvider(
    baseClient: OkHttpClient,
    private val context: Context
) : HttpClientProvider {

    private val client: OkHttpClient = run {
        Logger.instance.log("AWS Live API init")

        baseClient.newBuilder().apply {
            // Application interceptors run in the order they are added, so the connectivity
            // interceptor runs before the Content-Type header is added.
            addInterceptor(ConnectivityInterceptor(context))
            addInterceptor(InterceptorAdapter(createFormInterceptor()))
            writeTimeout(20, TimeUnit.SECONDS)
            readTimeout(20, TimeUnit.SECONDS)
            HttpSupport.applyDefaults(this)
        }.build()
    }

    override fun provideClient(): OkHttpClient = client

    private fun createFormInterceptor(): (Interceptor.Chain) -> Response = ::applyFormHeader

    private class InterceptorAdapter(
        private val block: (Interceptor.Chain) -> Response
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response = block(chain)
    }

    companion object {
        // Marks every request body as form-encoded.
        fun applyFormHeader(chain: Interceptor.Chain): Response {
            // addHeader appends rather than replaces, and this runs for every request whether or
            // not it has a body.
            val request = chain.request().newBuilder()
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .build()
            return chain.proceed(request)
        }
    }
}
