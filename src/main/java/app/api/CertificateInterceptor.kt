/*
 * Wraps a function as an OkHttp Interceptor that hands every chain to it.
 */
package app.api

import okhttp3.Interceptor
import okhttp3.Interceptor.Chain
import okhttp3.Response

class CertificateInterceptor(private val interceptFn: (Chain) -> Response) : Interceptor {

    override fun intercept(chain: Chain): Response {
        return interceptFn(chain)
    }
}
