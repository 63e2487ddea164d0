package l2

import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.interceptor.ApolloInterceptor
import com.apollographql.apollo3.interceptor.ApolloInterceptorChain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Apollo's ApolloInterceptor under its short names: a handles a request, and Apollo's intercept
 * hands every request on to it.
 */
interface a_2 : ApolloInterceptor {
    fun <D : d2.x_2.a_2> a(request: d2.f<D>, chain: b_2): Flow<d2.g<D>>

    @Suppress("UNCHECKED_CAST")
    override fun <D : Operation.Data> intercept(
        request: ApolloRequest<D>,
        chain: ApolloInterceptorChain
    ): Flow<ApolloResponse<D>> {
        // a is declared for the app's data type; the request and its responses pass through
        // unchanged, so the casts only restate the type.
        val appRequest = d2.f(request as ApolloRequest<d2.x_2.a_2>)
        return a(appRequest, b_2(chain)).map { it.response as ApolloResponse<D> }
    }
}
