package d2

import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.Operation
import java.util.UUID

/**
 * Apollo's ApolloRequest under its short names: f is the operation, g the request id, and j
 * starts a copy to change.
 */
class f<D : Operation.Data>(val request: ApolloRequest<D>) {
    fun f(): Operation<D> = request.operation

    fun g(): UUID = request.requestUuid

    fun j(): Builder<D> = Builder(request.newBuilder())

    /**
     * A copy of the request: c adds an HTTP header, d builds it.
     */
    class Builder<D : Operation.Data>(private val builder: ApolloRequest.Builder<D>) {
        fun c(name: String, value: String): Builder<D> {
            builder.addHttpHeader(name, value)
            return this
        }

        fun d(): f<D> = f(builder.build())
    }
}
