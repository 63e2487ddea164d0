package app.http

import okhttp3.OkHttpClient

/**
 * Supplies a new OkHttpClient with default settings on each call.
 */
class DefaultHttpClientProvider : HttpClientProvider {
    /**
     * Each call builds a separate client with its own connection pool and threads; nothing is
     * shared between calls.
     */
    override fun provideClient(): OkHttpClient = OkHttpClient()
}
