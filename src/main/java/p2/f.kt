package p2

import com.apollographql.apollo3.api.http.HttpResponse
import com.apollographql.apollo3.network.http.HttpInterceptorChain

/**
 * Apollo's HttpInterceptorChain under its short names: a passes the request on and suspends until
 * the response.
 */
class f(private val chain: HttpInterceptorChain) {
    suspend fun a(request: e2.g): HttpResponse = chain.proceed(request.request)
}
