package p2

import com.apollographql.apollo3.api.http.HttpRequest
import com.apollographql.apollo3.api.http.HttpResponse
import com.apollographql.apollo3.network.http.HttpInterceptor
import com.apollographql.apollo3.network.http.HttpInterceptorChain

/**
 * Apollo's HttpInterceptor under its short names: a handles a request, and Apollo's intercept
 * hands every request on to it.
 */
interface e : HttpInterceptor {
    suspend fun a(request: e2.g, chain: f): HttpResponse

    override suspend fun intercept(request: HttpRequest, chain: HttpInterceptorChain): HttpResponse =
        a(e2.g(request), f(chain))
}
