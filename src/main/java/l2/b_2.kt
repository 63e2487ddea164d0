package l2

import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.interceptor.ApolloInterceptorChain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Apollo's ApolloInterceptorChain under its short names: a passes the request on to the next
 * interceptor.
 */
class b_2(private val chain: ApolloInterceptorChain) {
    fun <D : Operation.Data> a(request: d2.f<D>): Flow<d2.g<D>> =
        chain.proceed(request.request).map { d2.g(it) }
}
