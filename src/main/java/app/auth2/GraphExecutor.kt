package app.auth2

import logging.Logger
import uk.co.zaldarix.mobile.data.graph.GraphResponse

/**
 * Executes a GraphQL mutation using the provided ApolloClient.
 *
 * @param M The type of the response data after mapping.
 * @param U The type of the unmapped response data.
 * @param apolloClient The ApolloClient instance to use for the mutation.
 * @param mutation The mutation to execute.
 * @param mapper A function to map the unmapped response data to the desired type.
 * @return The GraphResponse containing the mapped data, or the errors of the response.
 */
suspend fun <M, U : com.apollographql.apollo3.api.Mutation.Data> executeMutation(
    apolloClient: com.apollographql.apollo3.ApolloClient,
    mutation: com.apollographql.apollo3.api.Mutation<U>,
    mapper: (U) -> M
): GraphResponse<M> {
    return try {
        val response = apolloClient.mutation(mutation).execute()
        // Any non-null errors list, even an empty one, returns those errors and the mapper never
        // runs.
        response.errors?.let {
            return GraphResponse(errors = it)
        }
        val mappedResponse = response.dataAssertNoErrors.run(mapper)
        GraphResponse(mappedResponse)
    } catch (exception: com.apollographql.apollo3.exception.ApolloException) {
        Logger.log("Caught Graphql exception: $exception re-throwing so exception.toError() can handle it")
        // The ApolloException wrapper is unwrapped so callers see its cause. With no cause, the exception
        // itself is rethrown. Exceptions of other types are not caught here.
        throw exception.cause ?: exception
    }
}

/**
 * Executes a GraphQL query using the provided ApolloClient.
 *
 * @param M The type of the response data after mapping.
 * @param Q The type of the unmapped response data.
 * @param apolloClient The ApolloClient instance to use for the query.
 * @param query The query to execute.
 * @param mapper A function to map the unmapped response data to the desired type.
 * @return The GraphResponse containing the mapped data, or the errors of the response.
 */
suspend fun <M, Q : com.apollographql.apollo3.api.Query.Data> executeQuery(
    apolloClient: com.apollographql.apollo3.ApolloClient,
    query: com.apollographql.apollo3.api.Query<Q>,
    mapper: (Q) -> M
): GraphResponse<M> {
    return try {
        val response = apolloClient.query(query).execute()
        // As in executeMutation, non-null errors win over data and skip the mapper.
        response.errors?.let {
            return GraphResponse(errors = it)
        }
        val mappedResponse = response.dataAssertNoErrors.run(mapper)
        GraphResponse(mappedResponse)
    } catch (exception: com.apollographql.apollo3.exception.ApolloException) {
        Logger.log("Caught Graphql exception: $exception re-throwing so exception.toError() can handle it")
        // Same unwrapping as in executeMutation: the cause is rethrown if present, otherwise the
        // exception itself.
        throw exception.cause ?: exception
    }
}

/**
 * The repositories' entry to the two functions above: GraphExecutor.executeQuery and
 * GraphExecutor.executeMutation, with the mapper passed as transform. A transform that gives null
 * leaves the response without data, which toResult reads as an error.
 */
object GraphExecutor {
    suspend fun <M, Q : com.apollographql.apollo3.api.Query.Data> executeQuery(
        apolloClient: com.apollographql.apollo3.ApolloClient,
        query: com.apollographql.apollo3.api.Query<Q>,
        transform: (Q) -> M?
    ): GraphResponse<M> = app.auth2.executeQuery(apolloClient, query, transform).let { GraphResponse(it.data, it.errors) }

    suspend fun <M, U : com.apollographql.apollo3.api.Mutation.Data> executeMutation(
        apolloClient: com.apollographql.apollo3.ApolloClient,
        mutation: com.apollographql.apollo3.api.Mutation<U>,
        transform: (U) -> M?
    ): GraphResponse<M> = app.auth2.executeMutation(apolloClient, mutation, transform).let { GraphResponse(it.data, it.errors) }
}
