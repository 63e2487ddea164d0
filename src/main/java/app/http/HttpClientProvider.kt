package app.http

import okhttp3.OkHttpClient

/**
 * Supplies the OkHttpClient used for API calls.
 */
interface HttpClientProvider {
    /**
     * Implementations decide whether repeated calls return one shared client or a new one.
     */
    fun provideClient(): OkHttpClient
}
