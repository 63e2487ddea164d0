package o2

import com.apollographql.apollo3.network.okHttpClient
import okhttp3.OkHttpClient

/**
 * Apollo's OkHttp extensions under their short names: a makes the client send through the given
 * OkHttpClient.
 */
object b_2 {
    @JvmStatic
    fun a(builder: c2.b_2.a_2, okHttpClient: OkHttpClient): c2.b_2.a_2 {
        builder.builder.okHttpClient(okHttpClient)
        return builder
    }
}
