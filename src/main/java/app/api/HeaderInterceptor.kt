/*
 * Adapts a function into an OkHttp Interceptor, delegating each intercept call to it.
 */
package app.api

import okhttp3.Interceptor
import okhttp3.Interceptor.Chain
import okhttp3.Response

class HeaderInterceptor(private val interceptFn: (Chain) -> Response) : Interceptor {

    override fun intercept(chain: Chain): Response {
        return interceptFn(chain)
    }
}
