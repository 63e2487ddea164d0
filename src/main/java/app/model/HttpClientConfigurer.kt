/*
 * Returns the given OkHttp builder as is, so calls can keep chaining.
 */
package app.model

import okhttp3.OkHttpClient

object HttpClientConfigurer {
    fun configure(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        return builder
    }
}
