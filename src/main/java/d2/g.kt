package d2

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import java.util.UUID

/**
 * Apollo's ApolloResponse under its short names: d holds the GraphQL errors (null when the server
 * sent none) and a() the data, throwing when there are errors or no data.
 */
class g<D : Operation.Data>(val response: ApolloResponse<D>) {
    @JvmField
    val d: List<o>? = response.errors?.map { o(it) }

    fun a(): D = response.dataAssertNoErrors

    /**
     * Builds a response for an operation: c sets the errors, b builds it.
     */
    class a_2<D : Operation.Data>(operation: Operation<D>, requestUuid: UUID, data: D?) {
        private val builder = ApolloResponse.Builder(operation, requestUuid, data)

        fun c(errors: List<o>?): a_2<D> {
            builder.errors(errors?.map { it.error })
            return this
        }

        fun b(): g<D> = g(builder.build())
    }
}
