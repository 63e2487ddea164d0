package c2

import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.interceptor.ApolloInterceptor
import com.apollographql.apollo3.network.http.HttpInterceptor

/**
 * Apollo's ApolloClient under its short names: E runs a query, z a mutation, and D starts a
 * builder from this client's settings. a_2 is the builder.
 */
class b_2(val client: ApolloClient) {
    fun D(): a_2 = a_2(client.newBuilder())

    fun <D : Query.Data> E(query: Query<D>): Call<D> = Call(client.query(query))

    fun <D : Mutation.Data> z(mutation: Mutation<D>): Call<D> = Call(client.mutation(mutation))

    /**
     * One operation ready to send; c sends it and suspends until the response.
     */
    class Call<D : Operation.Data>(private val call: ApolloCall<D>) {
        suspend fun c(): ApolloResponse<D> = call.execute()
    }

    /**
     * ApolloClient.Builder under its short names: B sets the server URL, c adds an HTTP
     * interceptor, d an Apollo interceptor, j sets whether HTTP error bodies are exposed, and e
     * builds the client.
     */
    class a_2(val builder: ApolloClient.Builder = ApolloClient.Builder()) {
        fun B(serverUrl: String): a_2 {
            builder.serverUrl(serverUrl)
            return this
        }

        fun c(interceptor: HttpInterceptor): a_2 {
            builder.addHttpInterceptor(interceptor)
            return this
        }

        fun d(interceptor: ApolloInterceptor): a_2 {
            builder.addInterceptor(interceptor)
            return this
        }

        fun j(exposeErrorBody: Boolean): a_2 {
            builder.httpExposeErrorBody(exposeErrorBody)
            return this
        }

        fun e(): b_2 = b_2(builder.build())
    }
}
